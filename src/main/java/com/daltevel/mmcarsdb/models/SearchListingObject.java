/*
 * Turns a search response JSON into listing records. parseCount reads the hit total, parseResults
 * walks the hits array, and getSearchListingObject maps each hit onto a Listings.ListingsData
 * flagged as coming from search. Hits are read with strict getters, so the mapping depends on the
 * exact key layout of each hit.
 */
package com.daltevel.mmcarsdb.models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used to parse data returned from Algolia
 */
public class SearchListingObject {
	
	/**
	 * Returns 0 for a null response or when nbHits is absent or not numeric, since optInt defaults
	 * to 0; otherwise returns the hit total as sent.
	 */
	public static int parseCount(JSONObject response) {
		if (response == null) return 0;
		int nbHits = response.optInt("nbHits");
		if (nbHits == 0) return 0;
		return nbHits;
	}
	
	/**
	 * Returns null rather than an empty list for a null response or a missing hits key; entries
	 * that are not objects are skipped, so three hits of which one is a string yield two records.
	 */
	public static List<Listings.ListingsData> parseResults(JSONObject response) {
		if (response == null) return null;
		List<Listings.ListingsData> list = new ArrayList<>();
		JSONArray hits = response.optJSONArray("hits");
		if (hits == null) return null;
		for (int i = 0; i < hits.length(); i++) {
			JSONObject hit = hits.optJSONObject(i);
			if (hit != null) list.add(getSearchListingObject(hit));
		}
		return list;
	}
	
	/**
	 * The first missing or mistyped key ends the try block, so every field after it keeps its
	 * default while earlier ones stay set; the partly filled record is still returned and added to
	 * the list.
	 */
	public static Listings.ListingsData getSearchListingObject(JSONObject result) {
		
		Listings.ListingsData listingsData = new Listings().new ListingsData();
		listingsData.images = new ArrayList<>();
		listingsData.user = new Listings().new UserObject();
		listingsData.inspection = null;
		
		try {
			listingsData.is_from_algolia = true;
			// objectID arrives as a string; a non-numeric value makes parseInt throw
			// NumberFormatException, which the JSONException catch does not handle.
			listingsData.id = Integer.parseInt(result.getString("objectID"));
			listingsData.title = result.getString("title");
			listingsData.image_count = result.getJSONObject("images").optInt("count");
			// One ListingImages entry is added only when count is positive; if images itself is
			// missing, getJSONObject throws and all later fields are skipped.
			if (listingsData.image_count > 0) {
				Listings.ListingImages listingImages = new Listings().new ListingImages();
				listingImages.large = result.getJSONObject("images").getString("medium_url");
				listingImages.medium = result.getJSONObject("images").getString("medium_url");
				listingImages.thumb = result.getJSONObject("images").getString("thumb_url");
				listingsData.images.add(listingImages);
			}

			listingsData.user_id = result.getJSONObject("user").getString("id");
			listingsData.licence_status = result.getString("licence_status");
			listingsData.price = result.getDouble("price_in_lakh");
			listingsData.plate = result.getString("plate_number");
			listingsData.contact = result.getJSONObject("user").getString("contact_number");
			listingsData.user.is_premium_dealer = result.getBoolean("is_dealer_car");
			listingsData.user.is_verified = result.getJSONObject("user").getBoolean("is_verified");
			listingsData.user.username = result.getJSONObject("user").getString("name");
			listingsData.is_featured = result.getBoolean("is_featured");
			listingsData.is_top_spot_activated = result.getBoolean("is_top_spot");
			listingsData.mileage_range = result.getString("mileage_range");
			listingsData.engine_power = result.getInt("engine_power");
			listingsData.exchangeable = result.getBoolean("exchangeable");
			listingsData.state = result.getJSONObject("state").getString("name");
			listingsData.is_premium_assist = result.getBoolean("is_premium_assist");
			listingsData.lot_number = result.getString("lot_number");
			listingsData.has_inspection = result.getBoolean("has_inspection");
			listingsData.has_inspection_score = result.getBoolean("has_inspection_score");
			Listings.InspectionData inspectionData = new Listings().new InspectionData();
			Listings.InspectionData.InspectorData inspectorData = new Listings().new InspectionData().new InspectorData();
			// overall_rating is read only when has_inspection_score is true, so the key is not
			// required otherwise.
			if (listingsData.has_inspection_score) listingsData.overall_rating = result.getInt("overall_rating");

			// inspection stays null unless inspector has at least one key; an empty object keeps
			// it null, and a missing key throws.
			if (result.getJSONObject("inspector").length() != 0) {
				listingsData.inspection = new Listings().new InspectionData();
				listingsData.inspection.inspector = new Listings().new InspectionData().new InspectorData();
				inspectorData.name = result.getJSONObject("inspector").getString("name");
				inspectorData.thumb = result.getJSONObject("inspector").getString("avatar");
				inspectionData.inspector = inspectorData;
				listingsData.inspection.inspector = inspectorData;
			}
			
			listingsData.township_id = result.getJSONObject("township").getInt("id");
			listingsData.city = result.getJSONObject("township").getString("name");

			listingsData.manufacturer_id = result.getJSONObject("manufacturer").getInt("id");
			
			listingsData.model_id = result.getJSONObject("model").getInt("id");
			listingsData.build_type_id = result.getJSONObject("build_type").getInt("id");
			
			listingsData.exchangeable = result.getBoolean("exchangeable");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return listingsData;
	}
	
}
