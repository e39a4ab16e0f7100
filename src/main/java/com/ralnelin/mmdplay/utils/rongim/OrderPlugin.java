/*
 * Chat extension button that starts an order with the other side of the current chat. onClick
 * parses the conversation's target id as an int and fetches that IM user from the config service.
 * The result is used on the main thread: a user whose play type is 0 gets a toast refusing the
 * order, and anyone else opens AddOrderActivity with their id, nickname and small avatar. No
 * activity result is expected.
 */
package com.ralnelin.mmdplay.utils.rongim;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseApplication;
import com.ralnelin.mmdplay.component.home.AddOrderActivity;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.config.ImUserByIdResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

/**
 * RongCloud下单plugin
 */
public class OrderPlugin implements IPluginModule {
    private String targetId;

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.icon_message_chat_add_order);
    }

    @Override
    public String obtainTitle(Context context) {
        return "下单";
    }

    /**
     * 根据对方IM用户id下单
     */
    @Override
    public void onClick(final Fragment fragment, RongExtension rongExtension) {
        // The target id must be a decimal integer string; otherwise Integer.parseInt below throws
        // before any request is made.
        targetId = rongExtension.getTargetId();

        // The request runs on the io scheduler, and the result is delivered on the main thread,
        // where the Toast and activity launch must happen.
        HttpEngine.getConfigService().getImUserById(Integer.parseInt(targetId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<ImUserByIdResult>() {
                    @Override
                    protected void onSuccess200(ImUserByIdResult imUserByIdResult) {
                        showOrderResult(imUserByIdResult);
                    }

                    protected void showOrderResult(ImUserByIdResult imUserByIdResult) {

                        // Only playType 0 is refused. Any other value, including ones not listed
                        // here, goes on to the order screen.
                        if (imUserByIdResult.data.getPlayType() == 0) {
                            Toast.makeText(MyBaseApplication.instance, "对方非陪玩用户 无法下单", Toast.LENGTH_SHORT).show();
                        } else {
                            // The user data comes from the fetched result rather than the chat,
                            // and the final argument is passed as null.
                            AddOrderActivity.launch(fragment.getContext(),
                                    imUserByIdResult.data.getUserId(),
                                    imUserByIdResult.data.getNickName(),
                                    imUserByIdResult.data.getSmallHeadImgUrl(),
                                    null);
                        }
                    }

                });
    }

    /**
     * Left empty because onClick starts its activity directly rather than through
     * startActivityForPluginResult.
     */
    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }

}
