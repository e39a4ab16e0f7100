/*
 * A singleton that steps d_3 from 0 to 4, one step per c() call, and only while b_2.a().f()
 * returns true. Step 0 fills e through f() and calls m.a with handler j_2. Step 2 runs a k task on
 * b_2.a().e() plus "/api/v2/realip". Step 3 cancels that task and then calls h(), which passes e's
 * JSON to the context. Handler b calls back into a(HashMap) and c(). a(Context) must run first
 * because most steps read h.
 */
package com.xiaomi.b.c;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.xiaomi.b.a_2;
import com.xiaomi.b.b_2;

import java.util.ArrayList;
import java.util.HashMap;

public class n {

	private static n i;
	private Context h;
	private static String a;

	k g;
	private g c;
	Object b = new Object();

	int d_3 = 0;
	d e = new d();

	Handler j_2 = new b(this);


	void c() {
		if (!b_2.a().f()) {
			return;
		}

		switch (d_3) {
		case 0:
			d_3 = 1;
			f();

			if (e != null) {
				e();
			}
			break;
		case 1:
			// g() only calls c() again, so a call made in state 1 moves on through state 2 to 3
			// and runs i() at once.
			d_3 = 2;
			g();
			break;
		case 2:
			d_3 = 3;
			i();
			break;
		case 3:
			d_3 = 4;
			g.cancel(true);
			g = null;
			h();
			break;
		default:
			break;
		}
	}

	public static n a() {
		if (i == null)
			i = new n();
		return i;
	}

	// 供b中的Handler调用私有方法a(HashMap)
	static void access$6900(n manager, HashMap realips) {
		manager.a(realips);
	}

	private void a(HashMap realips) {
		if (realips != null) {
			String deviceId = j.c(h);
			if(e != null && deviceId != null){
				e.g(deviceId);
				if(realips.containsKey(deviceId)){
					e.h((String) realips.get(deviceId));
				}
			}
			String imei = j.b(h);
			if(imei != null && realips.containsKey(imei)){
				realips.remove(imei);
			}

			// c() advances only if some value remains after removing the entry keyed by imei.
			if (e != null && realips.size() > 0) {
				e.a(new ArrayList(realips.values()));
				c();
			}

		}
	}

	private void e() {
		m
				.a(h, j_2, 0);
	}

	private void f() {

        String mac = j.d(h);
        String imei = j.a(h, 2);
        String imsi = j.a(h, 1);
		if(mac != null && imei != null && imsi != null && e != null){
		e.a(Build.MODEL).b(com.xiaomi.b.a.d.b()).c(mac).f(imei).e(imsi).a(f.a()).b(f.b());
		}

	}

	private void g() {
		c();
	}

	private void h() {
		if (d_3 == 4 && e != null) {
			// The context given to a(Context) must implement a_2, or this cast throws
			// ClassCastException.
			String resultJson = e.a().a().toString();
			((a_2) h).a(resultJson);
		}
	}

	private void i() {
		g = new k(this);

        a = b_2.a().e();

		StringBuffer urlBuffer = new StringBuffer(a);
		urlBuffer.append("/api/v2/realip");

		String url = urlBuffer.toString();
		String[] urls = new String[1];
		urls[0] = url;
		g.execute(urls);

	}

	private h f;


	public  void a(Context context) {
		this.h = context;
	    f =  new h(this);
		c=  new g(context);
		c.b();
		c.a(f);
	}

	/**
	 * A second call leaves c untouched because c is already null. After this, d() does nothing.
	 */
	public  void b() {
		if (c!=null) {
			c.c();
			c.d();
			c=null;
		}

		 f = null;
	}

    public void d(){
        if(c!=null){
			c.a();
		}
    }
}
