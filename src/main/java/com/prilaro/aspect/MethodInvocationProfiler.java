/*
 * Runs before each matched method body and records the call under the declaring type's name plus
 * the method name, such as "a.b.Service.find", so overloads share one key.
 */
package com.prilaro.aspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

/**
 * Records each call of a public method of a session bean (a @Stateless class), with its arguments, in
 * MethodInvocationStatistics, which InvocationProfileModule clears and saves. The build weaves it
 * into the compiled classes (the aspectj-maven-plugin in the pom).
 */
@Aspect
public class MethodInvocationProfiler {

	@Before("execution(public * (@javax.ejb.Stateless *).*(..))")
	public void recordInvocation(JoinPoint joinPoint) {
		MethodInvocationStatistics.addInvocation(joinPoint.getSignature().getDeclaringTypeName() + "."
				+ joinPoint.getSignature().getName(), joinPoint.getArgs());
	}
}
