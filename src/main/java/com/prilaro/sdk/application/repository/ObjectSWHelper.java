/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.prilaro.sdk.application.repository;

class ObjectSWHelper {
}
