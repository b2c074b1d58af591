/*
 * Four access kinds, declared in read, write, associate, delete order.
 */
package com.prilaro.aurora.common.rls;

import java.io.Serializable;

public enum RLSAccessType implements Serializable
{
	READ,WRITE,ASSOCIATE,DELETE
}
