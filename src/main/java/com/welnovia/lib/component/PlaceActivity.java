/*
 * Placeholder activity that passes a launch on: it finishes itself at once, rebuilds a
 * PlaceRequest from its own intent and acts on the intent wrapped inside. When the request names
 * another process or another user, the intent goes to ActivityManagerProxy.forwardIntent for that
 * user. Otherwise it marks ActivityGate ready and starts the intent from this activity. A request
 * without a wrapped intent just ends, since the activity is already finishing. The subclasses E0
 * to E49 add no code of their own and all share this logic.
 */
package com.welnovia.lib.component;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import unnamed.ActivityGate;
import unnamed.ActivityManagerProxy;
import unnamed.AppContextHolder;
import unnamed.CallerIdentity;
import unnamed.CurrentProcess;
import unnamed.PlaceRequest;

public abstract class PlaceActivity extends Activity {
  @Override
  protected void onCreate(Bundle bundle) {
    // Passing null instead of the saved bundle stops state restore from a bundle this placeholder
    // never wrote.
    super.onCreate(null);
    // Finishing first keeps the placeholder from ever being shown; startActivity still works
    // afterwards because the activity object remains valid.
    finish();
    Intent intent = getIntent();
    PlaceRequest request = new PlaceRequest(intent);
    if (request.intent != null) {
        String processName = CurrentProcess.getProcessName();
        // is remote request?
        if (!TextUtils.equals(request.processInfo.processName, processName) || request.userId != CallerIdentity.getCurrentUserId()) {
          ActivityManagerProxy.getInstance().forwardIntent(request.intent, request.userId);
      } else {
        // start real intent
        ActivityGate.getInstance().markReady();
        Intent real = request.intent;
        // Extras are read with the application context's class loader, so custom Parcelable extras
        // from that code can be unmarshalled.
        real.setExtrasClassLoader(AppContextHolder.getInstance().getContext().getClassLoader());
        startActivity(real);
      }
    }
  }


      public static class E0 extends PlaceActivity {}
      public static class E1 extends PlaceActivity {}
      public static class E2 extends PlaceActivity {}
      public static class E3 extends PlaceActivity {}
      public static class E4 extends PlaceActivity {}
      public static class E5 extends PlaceActivity {}
      public static class E6 extends PlaceActivity {}
      public static class E7 extends PlaceActivity {}
      public static class E8 extends PlaceActivity {}
      public static class E9 extends PlaceActivity {}
      public static class E10 extends PlaceActivity {}
      public static class E11 extends PlaceActivity {}
      public static class E12 extends PlaceActivity {}
      public static class E13 extends PlaceActivity {}
      public static class E14 extends PlaceActivity {}
      public static class E15 extends PlaceActivity {}
      public static class E16 extends PlaceActivity {}
      public static class E17 extends PlaceActivity {}
      public static class E18 extends PlaceActivity {}
      public static class E19 extends PlaceActivity {}
      public static class E20 extends PlaceActivity {}
      public static class E21 extends PlaceActivity {}
      public static class E22 extends PlaceActivity {}
      public static class E23 extends PlaceActivity {}
      public static class E24 extends PlaceActivity {}
      public static class E25 extends PlaceActivity {}
      public static class E26 extends PlaceActivity {}
      public static class E27 extends PlaceActivity {}
      public static class E28 extends PlaceActivity {}
      public static class E29 extends PlaceActivity {}
      public static class E30 extends PlaceActivity {}
      public static class E31 extends PlaceActivity {}
      public static class E32 extends PlaceActivity {}
      public static class E33 extends PlaceActivity {}
      public static class E34 extends PlaceActivity {}
      public static class E35 extends PlaceActivity {}
      public static class E36 extends PlaceActivity {}
      public static class E37 extends PlaceActivity {}
      public static class E38 extends PlaceActivity {}
      public static class E39 extends PlaceActivity {}
      public static class E40 extends PlaceActivity {}
      public static class E41 extends PlaceActivity {}
      public static class E42 extends PlaceActivity {}
      public static class E43 extends PlaceActivity {}
      public static class E44 extends PlaceActivity {}
      public static class E45 extends PlaceActivity {}
      public static class E46 extends PlaceActivity {}
      public static class E47 extends PlaceActivity {}
      public static class E48 extends PlaceActivity {}
      public static class E49 extends PlaceActivity {}
}
