/*
 * Stand-in for the framework's Redis facade org.springblade.core.redis.cache.BladeRedis (the
 * blade-core-redis jar is not used here): hands on to the RedisTemplate<String, Object> that
 * blade-core-tool's RedisTemplateConfiguration sets up (JDK-serialized values).
 */
package org.springblade.core.redis.cache;

import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;

import java.time.Duration;

@Component
public class BladeRedis {

	private final RedisTemplate<String, Object> redisTemplate;

	public BladeRedis(RedisTemplate<String, Object> redisTemplate) {
		this.redisTemplate = redisTemplate;
	}

	public boolean exists(String key) {
		return Boolean.TRUE.equals(redisTemplate.hasKey(key));
	}

	/**
	 * The stored value as the type the caller expects (no conversion), or null if the key is missing.
	 */
	@SuppressWarnings("unchecked")
	public <T> T get(String key) {
		return (T) redisTemplate.opsForValue().get(key);
	}

	/**
	 * Stores the value; it expires after the given time.
	 */
	public void setEx(String key, Object value, Duration timeout) {
		redisTemplate.opsForValue().set(key, value, timeout);
	}
}
