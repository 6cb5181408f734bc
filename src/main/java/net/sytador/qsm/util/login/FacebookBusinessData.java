/*
 * Gson model for a Graph ids_for_business response: a data array of entries, each with an id and
 * an app object carrying category, id, link, name and namespace. Of these, FacebookLogin reads
 * only each entry's top-level id.
 */
package net.sytador.qsm.util.login;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FacebookBusinessData {
	@SerializedName("data")
	private ArrayList<App> appList;


	public ArrayList<App> getAppList() {
		return appList;
	}

	public static class App {
		@SerializedName("app")
		private AppData appData;
		@SerializedName("id")
		private String id;

		public App() {
		}

		public String getId() {
			return id;
		}

		public AppData getAppData() {
			return appData;
		}
	}

	public static class AppData {
		@SerializedName("category")
		private String category;
		@SerializedName("id")
		private String id;
		@SerializedName("link")
		private String link;
		@SerializedName("name")
		private String name;
		@SerializedName("namespace")
		private String namespace;

		public AppData() {
		}

		public String getId() {
			return id;
		}
	}
}
