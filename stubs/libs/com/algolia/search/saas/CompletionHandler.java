// Stand-in for the Algolia Android client's CompletionHandler (com.algolia:algoliasearch-android,
// not served here): called on the main thread with the answer or the error.
package com.algolia.search.saas;

import org.json.JSONObject;

public interface CompletionHandler {
    void requestCompleted(JSONObject content, AlgoliaException error);
}
