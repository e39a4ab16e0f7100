// Stand-in for the RongCloud IM SDK 2.x (io.rong.imkit.plugin.IPluginModule): one entry of the chat extension bar.
package io.rong.imkit.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import io.rong.imkit.RongExtension;

public interface IPluginModule {
    Drawable obtainDrawable(Context context);

    String obtainTitle(Context context);

    /** Called when the entry is tapped in the extension of the conversation shown by fragment. */
    void onClick(Fragment fragment, RongExtension extension);

    /** Result of an activity started with RongExtension.startActivityForPluginResult. */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
