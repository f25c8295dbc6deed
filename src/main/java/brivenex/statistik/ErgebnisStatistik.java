/*
 * Fetches initiatives for every configured area from the API into one vector, collecting area
 * names along the way. From that vector it builds per-day counts of upcoming events or creation
 * dates, a CSV of such counts and a sortable wiki table of voting results. loadStatistik must run
 * first, because every other query reads the vector it builds. Day keys use the "yyyy MM dd"
 * format, which sorts as text in date order.
 */
package brivenex.statistik;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.text.DateFormatter;

import brivenex.Initiative;
import brivenex.Initiativen;
import brivenex.LQFBProperties;

public class ErgebnisStatistik
{

	LQFBProperties props;
	/**
	 * Replaced on every loadStatistik call; it is null until the first call.
	 */
	Vector<Initiative> inis;
	/**
	 * Filled during parsing and used for the per-area headings in getWikiTable.
	 */
	HashMap<Integer, String> areaNames;
	
	public ErgebnisStatistik(LQFBProperties props)
	{
		super();
		this.props = props;
		areaNames = new HashMap<Integer, String>();
	}
	
	/**
	 * scope is inserted just before area_id, so it must be empty or end with "&"; for example,
	 * "state=finished&" yields "...&state=finished&area_id=3". One request is made per
	 * comma-separated area, and all results are added to the same vector.
	 */
	public void loadStatistik(String scope) throws MalformedURLException, IOException
	{
		inis = new Vector<Initiative>();
		for (String anum : props.getAreas().split(","))
		{
			Initiativen.parseInitiatives(new URL(props.getLQFBAPIPath() + "initiative.html?key="
					+ props.getDeveloperKey() + "&"+scope+"area_id=" + anum), inis, true,
					areaNames);
		}
		Vector<Initiative> newInis = new Vector<Initiative>();
		// Only this exact scope string triggers the filter, which keeps initiatives with at least
		// one positive vote.
		if (scope.equals("state=finished&"))
		{
		for (Initiative ini:inis)
		{
			if (ini.positive_votes>0)
			{
				newInis.add(ini);
			}
		}
		inis = newInis;
		}
		
	}
	
	/**
	 * Counts next events per day, then fills each missing day from now up to the latest event with
	 * zero. An initiative whose next-event lookup throws NullPointerException is left out of the
	 * counts.
	 */
	public HashMap<String, Integer> getUpcomingInitiatives()
	{
		HashMap<String, Integer> retval = new HashMap<String,Integer>();
		long smallest  = System.currentTimeMillis();
		long longest = 0L;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy MM dd");
		for (Initiative ini:inis)
		{
			try
			{
				long initime = ini.getDateForNextEvent().getTime();
				if (initime>longest)
					longest = initime;
				String day = formatter.format(new Date(initime));
				// Adds one to the count already stored for that day.
				if (retval.containsKey(day))
				{
					int count = retval.get(day)+1;
					retval.remove(day);
					retval.put(day, count);
				}
				else
				{
					retval.put(day, 1);
				}
			} catch (NullPointerException npe)
			{
			}
		}
		
		
		// Steps one day at a time (86,400,000 ms, which fits in an int) so that the series has no
		// gaps; the latest day already has an entry from the loop above.
		for (long i=smallest; i<longest ; i+= 24*60*60*1000)
		{
			Date day = new Date(i);
			String daystr = formatter.format(day);
			if (!retval.containsKey(daystr))
			{
				retval.put(daystr, 0);
			}
		}
		return retval;
		
	}
	
	
	/**
	 * Works the same way as getUpcomingInitiatives, but on creation dates, and starts filling from
	 * the earliest creation date when that is before now.
	 */
	public HashMap<String, Integer> getCreatedInitiatives()
	{
		HashMap<String, Integer> retval = new HashMap<String,Integer>();
		long smallest  = System.currentTimeMillis();
		long longest = 0L;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy MM dd");
		for (Initiative ini:inis)
		{
			if (ini.created.getTime()>longest)
				longest = ini.created.getTime();
			if (ini.created.getTime()<smallest)
				smallest= ini.created.getTime();
			String day = formatter.format(ini.created);
			if (retval.containsKey(day))
			{
				int count = retval.get(day)+1;
				retval.remove(day);
				retval.put(day, count);
			}
			else
			{
				retval.put(day, 1);
			}
		}
		for (long i=smallest; i<longest ; i+= 24*60*60*1000)
		{
			Date day = new Date(i);
			String daystr = formatter.format(day);
			if (!retval.containsKey(daystr))
			{
				retval.put(daystr, 0);
			}
		}
		return retval;
		
	}

	/**
	 * The TreeSet sorts the zero-padded day keys into date order, giving one "yyyy MM dd,count"
	 * line per day; each key is also printed to standard output.
	 */
	public String getCSVFromCreatedInitiatives(HashMap<String, Integer> ci)
	{
		String retval = "";
		SortedSet<String> sortedset = new TreeSet<String>(ci.keySet());
		Iterator<String> it = sortedset.iterator();
		while (it.hasNext())
		{
			String current = it.next();
			retval += current+","+ci.get(current)+"\n";
			System.out.println(current);
		}
		return retval;
	}
	
	/**
	 * A new section is opened each time area_id differs from the previous row's, so per-area
	 * grouping depends on the order of inis. Without perArea, all rows go into one table that has
	 * an extra area column.
	 */
	public String getWikiTable(boolean perArea) throws ParseException
	{
		DateFormatter df = new DateFormatter();
		Date d = new Date(System.currentTimeMillis());
		String current_area = "";
		String rank1_img = "[[Bild:Award_star_gold.png\u200e]]";
		String rank2_img = "[[Bild:Award_star_silver.png\u200e]]";
		String cross_img = "[[Bild:Cross.png\u200e]]";
		String date = df.valueToString(d);
		String retval = "=Ewige Hitparade im Bundes-LQFB der Piratenpartei DE=\n";
		retval+="'''\u00dcber die kleinen Pfeile kannst Du die Tabelle selbst sortieren.'''\n";
		retval+="''Achtung, bitte nicht editieren, diese Seite wird automatisch mit [[Benutzer:Beispielnutzer/BriveNex]] neu generiert''\n";
		if (!perArea)
			{
			retval += "{| class=\"wikitable sortable\" border=1 \n";
			retval+= "|+ Stand:''"+date+"''\n";
			retval+= "!Gebiet!";
			retval+= "!Datum "+"!!Ini. !!Unterst. !!Pro !!Enth. !!Contra !!% Pro zu Basis !!% Pro zu Contra !!Rank !! class=\"unsortable\" |Name\n";
			retval+= "|-\n";
			}
			for (Initiative ini:inis) 
		{
			// Abstentions are the voters who were neither for nor against. For example, with base
			// 200, pro 120 and contra 50, there are 30 abstentions; pro is 60.0 % of the base and
			// 70.58 % of pro plus contra, since the int cast cuts the value to two decimals.
			int base = ini.issue_voter_count;
			int enthaltung = base - (ini.positive_votes+ini.negative_voters);
			double proprozent = ((int)((double)ini.positive_votes/base*10000D))/100D;
			double proprozentvscontra = ((int)((double)ini.positive_votes/(base-enthaltung)*10000D))/100D;
			
			String proprozentstr = ""+proprozent;
			String proprozentbgcolor = "background-color:white";
			// Each threshold overrides the one before it, so 60.0 gets #aaffaa and 95 gets
			// #00dd00.
			if (proprozent>25)
				proprozentbgcolor="background-color:#ddffdd";	
			if (proprozent>33.29)
				proprozentbgcolor="background-color:#ccffcc";	
			if (proprozent>50)
				proprozentbgcolor="background-color:#aaffaa";
			if (proprozent>66.65)
				proprozentbgcolor="background-color:#80ff80";	
			if (proprozent>75)
				proprozentbgcolor="background-color:#10ff10";		
			if (proprozent>90)
				proprozentbgcolor="background-color:#00dd00";		
			
			// Pads the value to five characters so it reads evenly: 5.0 becomes "05.00" and 60.0
			// becomes "60.00", while 100.0 stays unchanged.
			if (proprozent<10)
				proprozentstr = "0"+proprozent;
			while (proprozentstr.length()<3)
				proprozentstr = proprozentstr+ ".";
			while (proprozentstr.length()<5)
				proprozentstr = proprozentstr+ "0";
			
			String proprozentvscontrastr = ""+proprozentvscontra;
			if (proprozentvscontra<10)
				proprozentvscontrastr = "0"+proprozentvscontra;
			
			while (proprozentvscontrastr.length()<3)
				proprozentvscontrastr = proprozentvscontrastr+ ".";
			while (proprozentvscontrastr.length()<5)
				proprozentvscontrastr = proprozentvscontrastr+ "0";
			
			String proprozentvscontrabgcolor = "background-color:white";
			if (proprozentvscontra>10)
				proprozentvscontrabgcolor="background-color:#ddffdd";	
			if (proprozentvscontra>33.29)
				proprozentvscontrabgcolor="background-color:#ccffcc";	
			if (proprozentvscontra>50)
				proprozentvscontrabgcolor="background-color:#aaffaa";
			if (proprozentvscontra>66.65)
				proprozentvscontrabgcolor="background-color:#80ff80";	
			if (proprozentvscontra>75)
				proprozentvscontrabgcolor="background-color:#10ff10";		
			if (proprozentvscontra>90)
				proprozentvscontrabgcolor="background-color:#00dd00";		
				
			// Rank 1 gets the gold image, any higher rank gets silver, and rank 0 or below gets
			// the cross.
			String rank_img = cross_img;
			if (ini.rank==1)
				rank_img = rank1_img;
			if (ini.rank>1)
				rank_img = rank2_img;	
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy MM/dd HH:mm");
			if (perArea && !current_area.equals(ini.area_id+""))
			{
				// Closes the previous area's table, except before the first section.
				if (!current_area.equals(""))
				{
					retval+="|}\n";
				}
				retval+= "==Themengebiet "+ini.area_id+": "+areaNames.get(ini.area_id)+"==\n";
				retval += "{| class=\"wikitable sortable\" border=1 \n";
				retval+= "|+ Stand:''"+date+"''\n";
				retval+= "!Datum !!Ini. !!Unterst. !!Pro !!Enth. !!Contra !!% Pro zu Basis !!% Pro zu Contra !!Rank !! class=\"unsortable\" |Name\n";
				retval+= "|-\n";
			}
			current_area = ini.area_id+"";
			if (!perArea)
				{
				// Links the area through the short URL with a "b" prefix; initiatives below use
				// "i".
				retval += "| style=\"text-align:right\" |[" + props.getShortUrl() + "b" + ini.area_id + " "
					+ ini.area_id + "]\n";
				}
			retval+= "| "+formatter.format(ini.issue_closed)+"\n";
			retval+= "| style=\"text-align:right\" |[" + props.getShortUrl() + "i"
					+ ini.id + " " + ini.id+ "]\n";
			retval+= "| style=\"text-align:right\" |"+ini.supporter_count+"\n";
			retval+= "| style=\"text-align:right\" |"+ini.positive_votes+"\n";
			retval+= "| style=\"text-align:right\" |"+(ini.issue_voter_count-ini.positive_votes-ini.negative_voters)+"\n";
			retval+= "| style=\"text-align:right\" |"+ini.negative_voters+"\n";
			retval+= "| style=\"text-align:right;"+proprozentbgcolor+"\" |"+proprozentstr+"\n";
			retval+= "| style=\"text-align:right;"+proprozentvscontrabgcolor+"\" |"+proprozentvscontrastr+"\n";
			retval+= "| style=\"text-align:right\" |"+ini.rank+" "+rank_img+"\n";
			retval+= "| "+ini.name+"\n";
			retval+= "|-\n";
		}
		// Closes the last table that is still open.
		retval+="|}\n";
		return retval;
	}
	
	
}
