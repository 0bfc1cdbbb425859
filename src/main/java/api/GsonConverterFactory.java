/*
 * Plugs Gson into Retrofit as its body converter: for each request or response type it takes a
 * TypeAdapter from its Gson and wraps it in a converter. The request converter writes UTF-8 JSON
 * into an OkHttp RequestBody, and the response converter reads a ResponseBody back into an object.
 * createDefault builds that Gson with three deserializers, which turn a JSON array into null for
 * their bean types and otherwise parse the object normally. Because every adapter comes from the
 * factory's Gson, the registered rules apply to all calls made through this factory.
 */
package api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.onlinenovel.base.bean.model.ad.BaseAdResult;
import com.onlinenovel.base.bean.model.ad.BeanFinishEndAdBean;
import com.onlinenovel.base.bean.model.comment.BaseCommentBean;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.MediaType;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okio.Buffer;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class GsonConverterFactory extends Converter.Factory {
    /**
     * 创建注册了自定义反序列化器的GSON转换器工厂。
     */
    public static GsonConverterFactory createDefault() {
        // The deserializers keep no state, so one instance of each serves every call through this
        // Gson.
        BaseCommentBeanAdapter deserializer = new BaseCommentBeanAdapter();
        BaseAdResultBeanAdapter adResultDeserializer = new BaseAdResultBeanAdapter();
        BaseFinishOrEndAdBeanAdapter finishOrEndAdResultDeserializer = new BaseFinishOrEndAdBeanAdapter();

        Gson gson = new GsonBuilder()
                .registerTypeAdapter(BaseCommentBean.class, deserializer)
                .registerTypeAdapter(BaseAdResult.class, adResultDeserializer)
                .registerTypeAdapter(BeanFinishEndAdBean.class, finishOrEndAdResultDeserializer)
                .create();
        return create2(gson);
    }

    /**
     * 使用GSON进行JSON转换。
     */
    public static GsonConverterFactory create2(Gson gson) {
        return new GsonConverterFactory(gson);
    }

    public final Gson gson;

    public GsonConverterFactory(Gson gson) {
        // Rejecting null here lets the converter methods use gson without further checks.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                   Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // The adapter comes from this factory's Gson, so any type registered in createDefault is
        // handled by its custom rule.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                    Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }

    // 数组形式的数据按空处理，其余按对象解析
    private static class BaseCommentBeanAdapter implements JsonDeserializer<BaseCommentBean> {
        @Override
        public BaseCommentBean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            if (json.isJsonArray()) {
                return null;
            }
            // A JSON primitive such as a string or number makes getAsJsonObject throw
            // IllegalStateException, which propagates to the caller.
            JsonObject jsonObject = json.getAsJsonObject();
            // A fresh default Gson is used instead of the registered one, which would route this
            // type back into this deserializer and recurse without end. As a consequence, the
            // custom deserializers do not apply to fields nested inside this bean.
            return new Gson().fromJson(jsonObject, BaseCommentBean.class);
        }
    }

    private static class BaseAdResultBeanAdapter implements JsonDeserializer<BaseAdResult> {
        @Override
        public BaseAdResult deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            // Follows the same rule as the comment deserializer: an array such as [] yields a null
            // BaseAdResult instead of a parse error.
            if (json.isJsonArray()) {
                return null;
            }
            JsonObject jsonObject = json.getAsJsonObject();
            return new Gson().fromJson(jsonObject, BaseAdResult.class);
        }
    }

    private static class BaseFinishOrEndAdBeanAdapter implements JsonDeserializer<BeanFinishEndAdBean> {
        @Override
        public BeanFinishEndAdBean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            if (json.isJsonArray()) {
                return null;
            }
            JsonObject jsonObject = json.getAsJsonObject();
            return new Gson().fromJson(jsonObject, BeanFinishEndAdBean.class);
        }
    }

    public final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
        /**
         * Every request body is labelled as UTF-8 JSON, which matches the charset the writer below
         * encodes with.
         */
        public final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
        public final Charset UTF_8 = Charset.forName("UTF-8");

        public final Gson gson;
        public final TypeAdapter<T> adapter;

        public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public RequestBody convert(T value) throws IOException {
            Buffer buffer = new Buffer();
            Charset charset = UTF_8;
            OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), charset);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // Closing the JsonWriter flushes the OutputStreamWriter; without it, buffered
            // characters could be missing when the buffer's bytes are read on the next line.
            jsonWriter.close();
            // readByteString drains the buffer into an immutable ByteString, so the body has a
            // known length.
            return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
        }
    }

    public final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        public final Gson gson;
        public final TypeAdapter<T> adapter;

        public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            T t = null;
            String responseString = value.string();

            MediaType contentType = value.contentType();

            // The text is re-encoded with the Content-Type charset, or with UTF-8 when the header
            // or its charset parameter is absent, and read back with the same charset.
            Charset charset = contentType != null ? contentType.charset(StandardCharsets.UTF_8) : StandardCharsets.UTF_8;

            ByteArrayInputStream bis = new ByteArrayInputStream(responseString.getBytes(charset));
            InputStreamReader reader = new InputStreamReader(bis, charset);
            JsonReader jsonReader = gson.newJsonReader(reader);
            // Any IOException is printed and leaves t null: this includes Gson's
            // MalformedJsonException for invalid JSON and an EOFException for an empty body.
            // Runtime exceptions such as JsonSyntaxException for a type mismatch propagate
            // instead.
            try {
                t = adapter.read(jsonReader);
                value.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return t;
        }
    }

}
