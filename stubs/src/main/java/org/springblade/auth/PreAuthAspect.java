/*
 * Stand-in for the framework edition's @PreAuth check: the served AuthAspect evaluates the
 * expression against AuthFun, which has no permissionAllV2(), so every annotated call would fail.
 * This aspect evaluates it against AuthFunV2; the served SecureConfiguration is left out
 * (spring.autoconfigure.exclude), so this class also registers the token properties it held.
 */
package org.springblade.auth;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;
import org.springblade.core.secure.annotation.PreAuth;
import org.springblade.core.secure.exception.SecureException;
import org.springblade.core.secure.props.BladeSecureProperties;
import org.springblade.core.secure.props.BladeTokenProperties;
import org.springblade.core.tool.api.ResultCode;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.core.annotation.AnnotatedElementUtils;
import org.springframework.expression.ExpressionParser;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import org.springframework.expression.spel.support.StandardEvaluationContext;
import org.springframework.stereotype.Component;

@Aspect
@Component
@EnableConfigurationProperties({BladeSecureProperties.class, BladeTokenProperties.class})
public class PreAuthAspect {

	private static final ExpressionParser SPEL_PARSER = new SpelExpressionParser();

	@Around("@annotation(org.springblade.core.secure.annotation.PreAuth) || @within(org.springblade.core.secure.annotation.PreAuth)")
	public Object preAuth(ProceedingJoinPoint point) throws Throwable {
		MethodSignature signature = (MethodSignature) point.getSignature();
		PreAuth preAuth = AnnotatedElementUtils.findMergedAnnotation(signature.getMethod(), PreAuth.class);
		if (preAuth == null) {
			preAuth = AnnotatedElementUtils.findMergedAnnotation(point.getTarget().getClass(), PreAuth.class);
		}
		StandardEvaluationContext context = new StandardEvaluationContext(new AuthFunV2());
		Boolean allowed = SPEL_PARSER.parseExpression(preAuth.value()).getValue(context, Boolean.class);
		if (Boolean.TRUE.equals(allowed)) {
			return point.proceed();
		}
		throw new SecureException(ResultCode.UN_AUTHORIZED);
	}
}
