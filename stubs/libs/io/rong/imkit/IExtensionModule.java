// Stand-in for the RongCloud IM SDK 2.x (io.rong.imkit.IExtensionModule): supplies the plugins of the chat extension.
package io.rong.imkit;

import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public interface IExtensionModule {
    /** The plugins shown in the extension of a conversation of this type; called once per opened conversation. */
    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);
}
