/*
 * Handles messages for an n instance while holding its lock object b. Message 0 passes the map to
 * n's private a(HashMap). Message 1 resets d_3 to 0, cancels g if present and calls c(). Message 3
 * passes any string to e.d and then calls c().
 */
package com.xiaomi.b.c;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

class b extends Handler {
	final n a;

	b(n ipmanager) {
		a = ipmanager;
	}

	@Override
	public void handleMessage(Message message) {
		synchronized (a.b) {
			switch (message.what) {
			case 0:
				@SuppressWarnings("unchecked")
				HashMap<String,String> realIpMap = (HashMap<String,String>) message.obj;
				n.access$6900(a, realIpMap);
				break;
			case 1:
				a.d_3 = 0;
				if (a.g != null)
					a.g.cancel(true);
				a.c();
				break;
			case 3:
				if (message.obj != null) {
					String msg = (String) message.obj;
					if (a.e != null)
						a.e.d(msg);
				}
				a.c();
				break;
			default:
				break;
			}
		}
	}
}
