/*
 * Turns raw Retrofit response bodies into model objects: ConverterFactory inspects each service
 * method's annotations and declared return type and hands back one shared converter, and every
 * converter reads the whole body as text and passes it to a matching PageParser method. The
 * converters hold no state, so their single INSTANCE objects serve all requests. Parsing
 * exceptions propagate to Retrofit, which reports them through the call's failure path.
 */
package me.drabemex.api.retrofit;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import me.drabemex.api.model.Appreciation;
import me.drabemex.model.Author;
import me.drabemex.model.Poetry;
import me.drabemex.model.PoetryList;
import me.drabemex.model.SearchResult;
import me.drabemex.model.Translation;
import me.drabemex.scrape.PageParser;

public class RetrofitConverters {

    /**
     * Chosen only through the Typed marker, since its PoetryList result type alone matches nothing
     * in ConverterFactory; the raw Converter type makes convert take and return Object, so the
     * cast to ResponseBody relies on Retrofit passing only response bodies.
     */
    public static class TypedPoetryListConverter implements Converter {

        public static TypedPoetryListConverter INSTANCE = new TypedPoetryListConverter();

        @Override
        public Object convert(Object value) throws IOException {
            return parseTypedPoetryList((ResponseBody) value);
        }

        public PoetryList parseTypedPoetryList(ResponseBody value) throws IOException {
            // ResponseBody.string() buffers the entire body, decodes it with the Content-Type
            // charset (UTF-8 if none is given) and closes the body, so it can be read only once.
            return PageParser.parseAuthorWorks(value.string());
        }
    }

    /**
     * Selected through the Paged marker; same body handling as above, but parsed with
     * PageParser.parseWorkList.
     */
    public static class PagedPoetryListConverter implements Converter {

        public static PagedPoetryListConverter INSTANCE = new PagedPoetryListConverter();

        @Override
        public Object convert(Object value) throws IOException {
            return parsePagedPoetryList((ResponseBody) value);
        }

        public PoetryList parsePagedPoetryList(ResponseBody value) throws IOException {
            return PageParser.parseWorkList(value.string());
        }
    }

    public static class PoetryConverter implements Converter {

        public static PoetryConverter INSTANCE = new PoetryConverter();

        @Override
        public Object convert(Object value) throws IOException {
            return parsePoetry((ResponseBody) value);
        }

        public Poetry parsePoetry(ResponseBody value) throws IOException {
            return PageParser.parseDetail(value.string());
        }
    }

    public static class AuthorConverter implements Converter {

        public static AuthorConverter INSTANCE = new AuthorConverter();

        @Override
        public Object convert(Object value) throws IOException {
            return parseAuthor((ResponseBody) value);
        }

        public Author parseAuthor(ResponseBody value) throws IOException {
            return PageParser.parseSummary(value.string());
        }
    }

    public static class TranslationConverter implements Converter {

        public static TranslationConverter INSTANCE = new TranslationConverter();

        @Override
        public Object convert(Object value) throws IOException {
            return parseTranslation((ResponseBody) value);
        }

        public Translation parseTranslation(ResponseBody value) throws IOException {
            return PageParser.parseCommentary(value.string());
        }
    }

    public static class AnnotationConverter implements Converter {

        public static AnnotationConverter INSTANCE = new AnnotationConverter();

        @Override
        public Object convert(Object value) throws IOException {
            return parseAnnotation((ResponseBody) value);
        }

        public Appreciation parseAnnotation(ResponseBody value) throws IOException {
            return PageParser.parseNote(value.string());
        }
    }

    public static class SearchResultConverter implements Converter {

        public static SearchResultConverter INSTANCE = new SearchResultConverter();

        @Override
        public Object convert(Object value) throws IOException {
            return parseSearchResult((ResponseBody) value);
        }

        public SearchResult parseSearchResult(ResponseBody value) throws IOException {
            return PageParser.parseSearchResult(value.string());
        }
    }


    public static class ConverterFactory extends Converter.Factory {

        public static ConverterFactory create() {
            return new ConverterFactory();
        }

        /**
         * Retrofit calls this when it first sets up a service method, with type as the Call's type
         * argument and annotations as that method's annotations.
         */
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {

            // method annotations take precedence over the return type
            for (Annotation annotation : annotations) {
                // Annotations are checked in array order, and within one annotation Typed is
                // tested before Paged, so a method carrying both gets whichever appears first.
                if (annotation instanceof PoetryService.Typed) {
                    return TypedPoetryListConverter.INSTANCE;
                }
                if (annotation instanceof PoetryService.Paged) {
                    return PagedPoetryListConverter.INSTANCE;
                }
            }

            // Types are compared by identity with the Class objects, so a subclass or a
            // parameterized type never matches; for getPoetry the type is Poetry.class and
            // PoetryConverter is used.
            if (type == Poetry.class) {
                return PoetryConverter.INSTANCE;
            } else if (type == Author.class) {
                return AuthorConverter.INSTANCE;
            } else if (type == SearchResult.class) {
                return SearchResultConverter.INSTANCE;
            } else if (type == Translation.class) {
                return TranslationConverter.INSTANCE;
            } else if (type == Appreciation.class) {
                return AnnotationConverter.INSTANCE;
            } else {
                // Null tells Retrofit this factory does not handle the type, so it moves on to any
                // later factory; if none handles it, setting up the service method fails.
                return null;
            }
        }
    }
}
