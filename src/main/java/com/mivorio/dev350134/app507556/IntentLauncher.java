/*
 * Defers starting an activity: the context and intent are captured at construction, and
 * startActivity is called only when run executes.
 */
package com.mivorio.dev350134.app507556;

import android.content.Context;
import android.content.Intent;

public final class IntentLauncher implements Runnable {
  private final Intent intent;
  private final Context context;
  
  public IntentLauncher(Context context, Intent intent) {
    this.context = context;
    this.intent = intent;
  }

  public final void run() {
    context.startActivity(intent);
  }
}
