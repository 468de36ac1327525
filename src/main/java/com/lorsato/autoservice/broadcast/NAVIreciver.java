/*
 * Broadcast receiver whose onReceive takes no action on any intent it receives.
 */
package com.lorsato.autoservice.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NAVIreciver extends BroadcastReceiver{

	private static int GrpID = 5;
	private static int subId = 2;
	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
