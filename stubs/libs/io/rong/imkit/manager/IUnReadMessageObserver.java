// Stand-in for the RongCloud IM SDK 2.x (io.rong.imkit.manager.IUnReadMessageObserver): told the total unread count.
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
