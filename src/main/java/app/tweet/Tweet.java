package app.tweet;

public class Tweet {

	private String text;

	public Tweet(String text) {
		this.text = text;
	}

	/**
	 * Builds a Tweet and discards it; nothing is kept or returned.
	 */
	public static void createSample() {
		new Tweet("tweet!");
	}
	
}
