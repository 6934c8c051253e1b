/*
 * Lazily builds one shared Gson whose String handling turns a JSON null into an empty string, so a
 * JSON null never yields a null String. The factory answers only for String and returns null for
 * every other type, which lets Gson fall through to its default adapters. getInstance creates the
 * helper under a lock on the class.
 */
package app.ringtone.category;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class GsonHelper {
    public static Gson gson;
    public static GsonHelper instance ;

    public static GsonHelper getInstance() {
        synchronized (GsonHelper.class) {
            if (instance == null) {
                instance = new GsonHelper();
            }
        }
        return instance;
    }

    public Gson getGson() {
        // gson is static, so the first getGson call on any instance builds it for all instances.
        if (gson == null) {
            // 当数据类型为String类型空值时，解析为空字符串
            gson = new GsonBuilder().registerTypeAdapterFactory(new StringAdapterFactory()).create();
        }
        return gson;
    }

    /**
      * 类描述：GSON解析相关适配器，String类型响应空值数据时，解析为空字符串
     */
    public class StringAdapterFactory<T> implements TypeAdapterFactory {

        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<T> rawType = (Class<T>) type.getRawType();
            if (rawType != String.class) {
                // Returning null tells Gson this factory does not handle the type.
                return null;
            }
            return (TypeAdapter<T>) new StringNullAdapter();
        }
    }

    public class StringNullAdapter extends TypeAdapter<String> {
        @Override
        public String read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                // nextNull consumes the null token before "" is returned, so the reader stays in
                // step.
                return "";
            }
            return reader.nextString();
        }

        @Override
        public void write(JsonWriter writer, String value) throws IOException {
            // A null String is written as JSON null, which reads back as "" rather than null.
            if (value == null) {
                writer.nullValue();
            } else {
                writer.value(value);
            }
        }
    }

}
