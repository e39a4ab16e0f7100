/*
 * Base RxJava observer that sorts each BaseResult by its code. Code 200 goes to the subclass's
 * onSuccess200. Codes 1005, 1006 and 6011 to 6013 show the message, clear the user session and
 * open the login screen. Any other code only shows the message. Transport errors call onFailure
 * and then show a fixed network toast.
 */
package com.ralnelin.mmdplay.model;

import android.content.Intent;
import android.widget.Toast;

import com.ralnelin.mmdplay.base.MyBaseApplication;
import com.ralnelin.mmdplay.base.UserSession;
import com.ralnelin.mmdplay.component.login.LoginActivity;
import com.ralnelin.mmdplay.model.beans.BaseResult;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class MyObserver<T> implements Observer<T>{
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {
        // Values that are not a BaseResult are ignored, so neither callback runs for them.
        if(t instanceof BaseResult){
            switch (((BaseResult) t).code){
                case 200:
                    onSuccess200(t);
                    break;
                case 1005:
                case 1006:
                case 6011:
                case 6012:
                case 6013:
                    onSuccessOtherCode(t);
                    //需要重新登录
                    UserSession.clearUserSession();
                    Intent intent = new Intent(MyBaseApplication.instance, LoginActivity.class);
                    // NEW_TASK is required because the activity is started from the application
                    // context rather than from an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyBaseApplication.instance.startActivity(intent);
                    break;
                default:
                    onSuccessOtherCode(t);
                    break;
            }
        }
    }
    protected abstract void onSuccess200(T t);
    /**
     * The cast holds because onNext calls this only after its instanceof BaseResult check.
     */
    protected void onSuccessOtherCode(T t){
        Toast.makeText(MyBaseApplication.instance,((BaseResult) t).msg,Toast.LENGTH_SHORT).show();
    }

    protected void onFailure() {
    }
    @Override
    public void onError(Throwable e) {
        // Subclasses get onFailure before the stack trace and toast.
        onFailure();
        e.printStackTrace();
        Toast.makeText(MyBaseApplication.instance,"网络出错了！",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete() {

    }
}
