package com.xiaomi.b.c;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs on the given Looper and forwards messages to its g. Message 2 calls b with the Boolean in
 * obj, or false if obj is null. Message 1 calls access$6700 with false.
 */
class o extends Handler {
	final g a;

	public o(g binder, Looper looper) {
		super(looper);
		this.a = binder;
	}

	@Override
	public void handleMessage(Message message) {
		boolean bool = false;
		switch (message.what) {
		case 2:
			g binder = this.a;

			if (message.obj != null)
				bool = ((Boolean) message.obj).booleanValue();

			binder.b(bool);
			break;
		case 1:
			g.access$6700(this.a, false);
			break;
		}
	}
}
