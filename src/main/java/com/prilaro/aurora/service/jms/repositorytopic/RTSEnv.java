/*
 * Subclass of AuroraEnv whose private constructor prevents any instantiation.
 */
package com.prilaro.aurora.service.jms.repositorytopic;

import com.prilaro.aurora.common.AuroraEnv;

public class RTSEnv extends AuroraEnv {

    private RTSEnv() {
    }

}
