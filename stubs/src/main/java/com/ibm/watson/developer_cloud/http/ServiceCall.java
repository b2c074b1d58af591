// Stand-in for the service client's pending call: execute() performs it and returns its answer.
package com.ibm.watson.developer_cloud.http;

public interface ServiceCall<T> {

	T execute();
}
