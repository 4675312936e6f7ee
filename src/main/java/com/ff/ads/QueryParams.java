package com.ff.ads;

import java.util.LinkedHashMap;

/**
 * One query parameter, as a map Retrofit's @QueryMap adds to the URL.
 */
public class QueryParams extends LinkedHashMap<String, String> {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public QueryParams pair(String name, String value) {
            QueryParams params = new QueryParams();
            params.put(name, value);
            return params;
        }
    }
}
