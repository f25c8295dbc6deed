package brivenex;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.table.AbstractTableModel;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;

/**
 * The alarms that tweet a message some minutes before the next event of a theme, and the model
 * of the alarms table. The alarms are kept with the settings.
 */
public class AlarmScheduler extends AbstractTableModel
{

	/** One alarm: a message tweeted minutes before the next event of a theme. */
	static class Alarm
	{
		int issue_id;
		String event;
		long eventTime;
		int minutes;
		String message;
		boolean tweeted;

		/** When the alarm is due: its lead time before the event it was set for. */
		long due()
		{
			return eventTime - minutes * 60000L;
		}
	}

	LQFBProperties props;
	Vector<Alarm> alarms = new Vector<Alarm>();

	public AlarmScheduler(LQFBProperties props)
	{
		super();
		this.props = props;
	}

	public void load()
	{
		alarms.clear();
		for (int i = 0; props.getProperty("Alarm." + i + ".issue") != null; i++)
		{
			Alarm alarm = new Alarm();
			alarm.issue_id = Integer.parseInt(props.getProperty("Alarm." + i + ".issue"));
			alarm.event = props.getProperty("Alarm." + i + ".event");
			alarm.eventTime = Long.parseLong(props.getProperty("Alarm." + i + ".eventTime"));
			alarm.minutes = Integer.parseInt(props.getProperty("Alarm." + i + ".minutes"));
			alarm.message = props.getProperty("Alarm." + i + ".message");
			alarm.tweeted = Boolean.parseBoolean(props.getProperty("Alarm." + i + ".tweeted"));
			alarms.add(alarm);
		}
		fireTableDataChanged();
	}

	void store()
	{
		for (String key : props.stringPropertyNames())
		{
			if (key.startsWith("Alarm."))
				props.remove(key);
		}
		for (int i = 0; i < alarms.size(); i++)
		{
			Alarm alarm = alarms.get(i);
			props.setProperty("Alarm." + i + ".issue", "" + alarm.issue_id);
			props.setProperty("Alarm." + i + ".event", alarm.event);
			props.setProperty("Alarm." + i + ".eventTime", "" + alarm.eventTime);
			props.setProperty("Alarm." + i + ".minutes", "" + alarm.minutes);
			props.setProperty("Alarm." + i + ".message", alarm.message);
			props.setProperty("Alarm." + i + ".tweeted", "" + alarm.tweeted);
		}
		try
		{
			props.store();
		} catch (IOException ex)
		{
			Logger.getLogger(AlarmScheduler.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * Adds an alarm that tweets message the given minutes before the next event of ini's theme.
	 */
	public void addAlarm(Initiative ini, int minutes, String message)
	{
		Alarm alarm = new Alarm();
		alarm.issue_id = ini.issue_id;
		alarm.event = ini.nextEvent();
		alarm.eventTime = ini.getDateForNextEvent().getTime();
		alarm.minutes = minutes;
		alarm.message = message;
		alarms.add(alarm);
		store();
		fireTableRowsInserted(alarms.size() - 1, alarms.size() - 1);
	}

	public void removeAlarm(int index)
	{
		alarms.remove(index);
		store();
		fireTableRowsDeleted(index, index);
	}

	public int getNumberOfTweetsForIni(Initiative ini)
	{
		int count = 0;
		for (Alarm alarm : alarms)
		{
			if (alarm.issue_id == ini.issue_id)
				count++;
		}
		return count;
	}

	/**
	 * Tweets message with the access token kept in the settings.
	 */
	public void tweet(String message) throws TwitterException
	{
		Twitter twitter = new TwitterFactory().getInstance();
		twitter.setOAuthAccessToken(new AccessToken(props.getTwitterAccesToken(), props
				.getTwitterAccesTokenSecret()));
		twitter.updateStatus(message);
	}

	/**
	 * Tweets each pending alarm whose theme is in inis and whose time before the theme's next
	 * event has come. A failed tweet stays pending.
	 */
	public void checkAndTweet(Initiativen inis)
	{
		Vector<Initiative> all = new Vector<Initiative>(inis.initiativen);
		all.addAll(inis.sonderThemen);
		for (int i = 0; i < alarms.size(); i++)
		{
			Alarm alarm = alarms.get(i);
			for (Initiative ini : all)
			{
				if (ini.issue_id != alarm.issue_id)
					continue;
				// Only the event that the alarm was set for: once the theme has moved on, the
				// alarm stays pending.
				Date next = ini.getDateForNextEvent();
				if (!alarm.tweeted && next != null && next.getTime() == alarm.eventTime
						&& alarm.due() <= System.currentTimeMillis())
				{
					try
					{
						tweet(alarm.message);
						alarm.tweeted = true;
						store();
						fireTableRowsUpdated(i, i);
					} catch (Exception ex)
					{
						Logger.getLogger(AlarmScheduler.class.getName()).log(Level.SEVERE, null, ex);
					}
				}
				break;
			}
		}
	}

	@Override
	public int getRowCount()
	{
		return alarms.size();
	}

	@Override
	public int getColumnCount()
	{
		return 5;
	}

	@Override
	public String getColumnName(int column)
	{
		return new String[] { "Themen ID", "Vorgang", "Alarm um", "Nachricht", "Getwittert" }[column];
	}

	@Override
	public Class<?> getColumnClass(int columnIndex)
	{
		if (columnIndex == 0)
			return Integer.class;
		if (columnIndex == 4)
			return Boolean.class;
		return String.class;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		Alarm alarm = alarms.get(rowIndex);
		if (columnIndex == 0)
			return alarm.issue_id;
		if (columnIndex == 1)
			return alarm.event;
		if (columnIndex == 2)
			return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(alarm.due()));
		if (columnIndex == 3)
			return alarm.message;
		return alarm.tweeted;
	}
}
