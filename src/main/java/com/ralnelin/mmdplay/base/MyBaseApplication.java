/*
 * Keeps a static handle to itself and turns on Stetho for debuggable builds. It sets up RongIM
 * with the app key, the AddressMessage type and its provider, and one extension module holding the
 * app's plugins. A receive listener turns each batch of incoming messages into a single event bus
 * post.
 */
package com.ralnelin.mmdplay.base;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;


import com.facebook.stetho.Stetho;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.event.MessageReceivedEvent;
import com.ralnelin.mmdplay.utils.rongim.AddressMessage;
import com.ralnelin.mmdplay.utils.rongim.AddressMessageProvider;
import com.ralnelin.mmdplay.utils.rongim.AddressPlugin;
import com.ralnelin.mmdplay.utils.rongim.ChatImagePlugin;
import com.ralnelin.mmdplay.utils.rongim.OrderPlugin;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The application: reachable everywhere through {@link #instance}; sets up the debug bridge,
 * push and the chat kit with the app's own card message and chat plugins.
 */
public class MyBaseApplication extends Application {

    /**
     * Assigned in onCreate, so it is null until the application has been created.
     */
    public static MyBaseApplication instance;

    /**
     * The WeChat app id of the last payment request.
     */
    public static String apkFileNameHint;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // The flag belongs to the installed build, so non-debuggable builds skip Stetho.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            Stetho.initializeWithDefaults(this);
        }

        initRongIM();
    }

    private void initRongIM() {
        RongIM.init(this, getString(R.string.rong_cloud_app_key));
        // Registered so that received AddressMessages can be parsed; the provider then renders
        // them.
        RongIM.registerMessageType(AddressMessage.class);
        RongIM.registerMessageTemplate(new AddressMessageProvider());

        // The chat extension offers the app's image, card and order plugins.
        RongExtensionManager manager = RongExtensionManager.getInstance();
        // Every registered module is removed first, so the kit's default plugins don't appear
        // beside the app's own.
        for (IExtensionModule module : manager.getExtensionModules()) {
            manager.unregisterExtensionModule(module);
        }
        manager.registerExtensionModule(new ChatExtensionModule());

        // The message list reloads once a batch of received messages has arrived.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        RongIM.setOnReceiveMessageListener((message, left) -> {
            // left counts the messages still to come in the batch. Posting only at 0 gives one
            // event per batch, so ten messages arriving together post once.
            if (left == 0) {
                // Posted through the main looper, so subscribers that run on the posting thread
                // run on the main thread.
                mainHandler.post(() -> EventBus.getDefault().post(new MessageReceivedEvent()));
            }
            return false;
        });
    }

    private static class ChatExtensionModule implements IExtensionModule {
        @Override
        public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
            // A new list on every call, the same for every conversation type, in this order.
            List<IPluginModule> plugins = new ArrayList<>();
            plugins.add(new ChatImagePlugin());
            plugins.add(new AddressPlugin());
            plugins.add(new OrderPlugin());
            return plugins;
        }
    }
}
