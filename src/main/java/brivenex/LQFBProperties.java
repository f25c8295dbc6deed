/*
 * Holds the settings as string properties: the constructor sets a default for each known key and
 * then overlays whatever the settings file holds. The typed getters and setters read and write
 * fixed keys in memory, and nothing reaches the file until store() runs, apart from
 * setThemenGelesen. Alarm entries and read marks live in the same set, so each store() writes them
 * all together.
 */
package brivenex;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The program's settings, kept in the file brivenex.properties in the user's home directory.
 * The alarms of the AlarmScheduler are kept in the same file.
 */
public class LQFBProperties extends Properties
{

	public LQFBProperties()
	{
		super();
		setProperty("LQFBBrowserPath", "https://lqfb.piratenpartei.de/");
		setProperty("LQFBAPIPath", "https://lqfb.piratenpartei.de/api/");
		setProperty("DeveloperKey", "");
		setProperty("UpdateAllIntervall", "600");
		setProperty("UpdateNewsIntervall", "120");
		setProperty("Areas", "");
		setProperty("Themes", "");
		setProperty("ShortUrl", "http://lqpp.de/bund/");
		setProperty("TwitterAccesToken", "");
		setProperty("TwitterAccesTokenSecret", "");
		// A missing or unreadable file leaves the defaults; keys present in the file replace them,
		// and other keys in it are added as they are.
		try
		{
			load();
		} catch (IOException ex)
		{
			// no saved settings yet: the defaults stay
		}
	}

	File getFile()
	{
		return new File(System.getProperty("user.home"), "brivenex.properties");
	}

	public void load() throws IOException
	{
		FileInputStream in = new FileInputStream(getFile());
		try
		{
			// Calls the Properties.load(InputStream) overload, not this method again; the stream
			// is closed even when reading fails.
			load(in);
		} finally
		{
			in.close();
		}
	}

	public void store() throws IOException
	{
		FileOutputStream out = new FileOutputStream(getFile());
		try
		{
			// Writes every key, the Alarm. and Gelesen. entries included, and replaces the whole
			// file.
			store(out, "BriveNex");
		} finally
		{
			out.close();
		}
	}

	public String getLQFBBrowserPath()
	{
		return getProperty("LQFBBrowserPath");
	}

	public void setLQFBBrowserPath(String path)
	{
		setProperty("LQFBBrowserPath", path);
	}

	public String getLQFBAPIPath()
	{
		return getProperty("LQFBAPIPath");
	}

	public void setLQFBAPIPath(String path)
	{
		setProperty("LQFBAPIPath", path);
	}

	public String getDeveloperKey()
	{
		return getProperty("DeveloperKey");
	}

	public void setDeveloperKey(String key)
	{
		setProperty("DeveloperKey", key);
	}

	public int getUpdateAllIntervall()
	{
		// Throws NumberFormatException when the stored text is not a whole number.
		return Integer.parseInt(getProperty("UpdateAllIntervall"));
	}

	public void setUpdateAllIntervall(int seconds)
	{
		setProperty("UpdateAllIntervall", "" + seconds);
	}

	public int getUpdateNewsIntervall()
	{
		return Integer.parseInt(getProperty("UpdateNewsIntervall"));
	}

	public void setUpdateNewsIntervall(int seconds)
	{
		setProperty("UpdateNewsIntervall", "" + seconds);
	}

	public String getAreas()
	{
		return getProperty("Areas");
	}

	public void setAreas(String areas)
	{
		setProperty("Areas", areas);
	}

	public String getThemes()
	{
		return getProperty("Themes");
	}

	/**
	 * Keeps the ids without blanks and empty entries, so "3, ,42," is kept as "3,42".
	 */
	public void setThemes(String themes)
	{
		setProperty("Themes", themes.replaceAll("\\s", "").replaceAll(",+", ",").replaceAll("^,|,$", ""));
	}

	public boolean isThema(String id)
	{
		// Framing both sides with commas matches whole ids only: with themes "3,42", the id "4"
		// checks ",3,42," for ",4," and is not found.
		return ("," + getThemes() + ",").contains("," + id + ",");
	}

	public void removeThema(String id)
	{
		// With themes "3,42" and id "42", ",3,42," loses ",42" and becomes ",3,", which setThemes
		// trims to "3".
		setThemes(("," + getThemes() + ",").replaceAll("," + id + "(?=,)", ""));
	}

	public String getShortUrl()
	{
		return getProperty("ShortUrl");
	}

	public String getTwitterAccesToken()
	{
		return getProperty("TwitterAccesToken");
	}

	public void setTwitterAccesToken(String token)
	{
		setProperty("TwitterAccesToken", token);
	}

	public String getTwitterAccesTokenSecret()
	{
		return getProperty("TwitterAccesTokenSecret");
	}

	public void setTwitterAccesTokenSecret(String secret)
	{
		setProperty("TwitterAccesTokenSecret", secret);
	}

	public boolean getThemenGelesen(int issueId, long eventTime)
	{
		// The key holds the event time too, so a mark set for one event time does not count for
		// another time of the same theme.
		return containsKey("Gelesen." + issueId + "." + eventTime);
	}

	/**
	 * The read mark is stored at once, so it is kept even without a later update.
	 */
	public void setThemenGelesen(boolean gelesen, int issueId, long eventTime)
	{
		if (gelesen)
			setProperty("Gelesen." + issueId + "." + eventTime, "true");
		else
			remove("Gelesen." + issueId + "." + eventTime);
		try
		{
			store();
		} catch (IOException ex)
		{
			Logger.getLogger(LQFBProperties.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
}
