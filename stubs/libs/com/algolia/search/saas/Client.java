// Stand-in for the Algolia Android client's Client (com.algolia:algoliasearch-android, not served
// here): hands out indexes; the searches go to the search service at the host set by the system
// property "algolia.host" (default http://127.0.0.1:8080/), see Index.
package com.algolia.search.saas;

public class Client {
    /** The search service needs no application id or key; they are not sent. */
    public Client(String applicationId, String apiKey) {
    }

    public Index initIndex(String indexName) {
        return new Index(indexName);
    }
}
