/*
 * Flattens a Gson-parsed search-suggestions answer into a plain list of query strings by walking
 * each section's item array and reading one query path per item. Missing or malformed pieces are
 * dropped rather than reported, so callers get whatever could be read, possibly an empty list.
 */
package com.ff.ads;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The search-suggestions answer (Gson): contents[].searchSuggestionsSectionRenderer.contents[]
 * .searchSuggestionRenderer.navigationEndpoint.searchEndpoint.query.
 */
public class SearchSuggestionsResponse {
    private JsonArray contents;

    /**
     * The suggested queries in order; entries without a query are skipped.
     */
    public List<String> getSuggestions() {
        List<String> suggestions = new ArrayList<>();
        if (contents == null) {
            return suggestions;
        }
        // The outer try drops a whole section whose renderer or contents array is absent, while
        // the inner try drops a single item. For example, with three items where the second lacks
        // searchEndpoint, the list holds the first and third queries.
        for (JsonElement section : contents) {
            try {
                JsonArray items = section.getAsJsonObject().getAsJsonObject("searchSuggestionsSectionRenderer")
                        .getAsJsonArray("contents");
                for (JsonElement item : items) {
                    try {
                        JsonObject renderer = item.getAsJsonObject().getAsJsonObject("searchSuggestionRenderer");
                        suggestions.add(renderer.getAsJsonObject("navigationEndpoint").getAsJsonObject("searchEndpoint")
                                .get("query").getAsString());
                    } catch (Exception ignore) {
                    }
                }
            } catch (Exception ignore) {
            }
        }
        return suggestions;
    }
}
