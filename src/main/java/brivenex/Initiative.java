package brivenex;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One initiative as the API's initiative.html gives it, with the dates and times of its issue.
 */
public class Initiative
{

	public int id;
	public int issue_id;
	public String name;
	/** The state of the issue: new, accepted, frozen, voting, finished or cancelled. */
	public String state;
	public int supporter_count;
	public int positive_votes;
	public int negative_voters;
	public int issue_voter_count;
	public int rank;
	public int area_id;
	public Date created;
	public Date issue_created;
	public Date issue_accepted;
	public Date issue_half_frozen;
	public Date issue_fully_frozen;
	public Date issue_closed;
	/** The lengths of the issue's phases in milliseconds. */
	public long admission_time;
	public long discussion_time;
	public long verification_time;
	public long voting_time;

	/**
	 * The end of the issue's current phase, or null once it is finished or cancelled.
	 */
	public Date getDateForNextEvent()
	{
		if (state.equals("new"))
			return new Date(issue_created.getTime() + admission_time);
		if (state.equals("accepted"))
			return new Date(issue_accepted.getTime() + discussion_time);
		if (state.equals("frozen"))
			return new Date(issue_half_frozen.getTime() + verification_time);
		if (state.equals("voting"))
			return new Date(issue_fully_frozen.getTime() + voting_time);
		return null;
	}

	public String nextEvent()
	{
		if (state.equals("new"))
			return "Zulassung";
		if (state.equals("accepted"))
			return "Einfrieren";
		if (state.equals("frozen"))
			return "Abstimmungsbeginn";
		if (state.equals("voting"))
			return "Abstimmungsende";
		if (state.equals("finished"))
			return "Abgeschlossen";
		return "Abgebrochen";
	}

	/**
	 * Reads a timestamp as PostgreSQL prints it, such as "2026-12-01 10:00:00.5+01"; an empty
	 * text is a time not reached yet.
	 */
	static Date parseDate(String text) throws ParseException
	{
		if (text.length() == 0)
			return null;
		text = text.replaceFirst("\\.\\d+", "").replaceFirst("([+-]\\d\\d)$", "$100").replaceFirst(
				"([+-]\\d\\d):(\\d\\d)$", "$1$2");
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ").parse(text);
	}

	static final Pattern INTERVAL = Pattern
			.compile("(-?\\d+) (year|mon|day)s?|(-?)(\\d+):(\\d+):(\\d+)(\\.\\d+)?");

	/**
	 * Reads an interval as PostgreSQL prints it, such as "1 mon 2 days 12:00:00", in
	 * milliseconds; a month counts 30 days and a year 365.
	 */
	static long parseInterval(String text)
	{
		long millis = 0;
		Matcher m = INTERVAL.matcher(text);
		while (m.find())
		{
			if (m.group(1) != null)
			{
				long days = m.group(2).equals("year") ? 365 : m.group(2).equals("mon") ? 30 : 1;
				millis += Long.parseLong(m.group(1)) * days * 24L * 60L * 60L * 1000L;
			} else
			{
				long time = ((Long.parseLong(m.group(4)) * 60L + Long.parseLong(m.group(5))) * 60L + Long
						.parseLong(m.group(6))) * 1000L;
				millis += m.group(3).length() > 0 ? -time : time;
			}
		}
		return millis;
	}
}
