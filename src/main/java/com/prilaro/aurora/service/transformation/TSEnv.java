package com.prilaro.aurora.service.transformation;

import com.prilaro.aurora.common.AuroraEnv;

/**
 * A class to provide access to Transformation Service environment variables
 * 
 */
public class TSEnv extends AuroraEnv {
   /**
    * Private constructor, so this class is never instantiated.
    */
   private TSEnv() {}
}
