// Stand-in for the Cocos2d-x plugin layer: keeps the GL view it is handed; with no plugin it takes no
// activity result and no back press.
package org.cocos2dx.plugin;

import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;

public class PluginWrapper {
    public static GLSurfaceView glSurfaceView;

    /**
     * Empty here; Cocos2d-x's init keeps the context for plugins.
     */
    public static void init(Context context) {
    }

    public static void setGLSurfaceView(GLSurfaceView view) {
        glSurfaceView = view;
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static void onStart() {
    }

    public static void onResume() {
    }

    public static boolean onBackPressed() {
        return false;
    }

    public static void onDestroy() {
    }
}
