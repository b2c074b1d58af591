/*
 * Guards AuroraEnv.setup with a static flag, so calls after the first successful setup return
 * immediately. The flag is set only once setup returns, so a failed setup is retried.
 */
package com.prilaro.aurora.service.publish.sitegenerator;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.logging.EventLogger;

public class SGEnv extends AuroraEnv {
  
  private static EventLogger logger = EventLogger.getInstance(SGEnv.class.getName(), "Site Generator Service");

  protected SGEnv() {}
  
  private static boolean initialized = false;
  
  public static void setup() {
    if ( initialized ) {
      return;
    }
    AuroraEnv.setup();
    initialized = true;
  }
}
