/*
 * Stand-in for the framework edition's org.springblade.core.mp.basic.NumNullJsonSerializer (not in
 * the served jars): the serializer that Jackson calls for a null number; it writes JSON null.
 */
package org.springblade.core.mp.basic;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public class NumNullJsonSerializer extends JsonSerializer<Object> {

	@Override
	public void serialize(Object value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
		gen.writeNull();
	}
}
