/*
 * Converts java.util.Date to and from JSON as a single number, the milliseconds value given by
 * getTime. It serves as both serializer and deserializer when registered with Gson.
 */
package com.midetro.android.roadtrans.shipper.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Date与Json之流传换器
 */
public class DateJsonAdapter implements JsonDeserializer<Date>, JsonSerializer<Date> {
    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        // A Date whose getTime() is 1500 is written as the JSON number 1500. Time zones and
        // formatting play no part.
        return new JsonPrimitive(src.getTime());
    }

    @Override
    public Date deserialize(JsonElement json, Type typeOfT,
                            JsonDeserializationContext context) {
        // The element must be a primitive holding a number. Both 1500 and "1500" give a Date of
        // 1500 ms, while a non-numeric string throws NumberFormatException.
        return new Date(json.getAsJsonPrimitive().getAsLong());
    }
}
