package brivenex;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JProgressBar;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Holds the initiatives of the chosen areas and those of the watched themes, as the API gave
 * them at the last update.
 */
public class Initiativen
{

	public Vector<Initiative> initiativen = new Vector<Initiative>();
	public Vector<Initiative> sonderThemen = new Vector<Initiative>();

	/**
	 * Fetches the open initiatives of each area (unless themesonly) and the initiatives of each
	 * watched theme. Each list is swapped in only when all of its requests succeeded.
	 */
	public void update(String areas, String themes, boolean themesonly, boolean showAll, String apiPath,
			String key, JProgressBar progress) throws IOException
	{
		String[] areaIds = themesonly ? new String[0] : areas.split(",");
		String[] themeIds = themes.split(",");
		progress.setMaximum(areaIds.length + themeIds.length);
		progress.setValue(0);
		Vector<Initiative> newInitiativen = fetch(apiPath + "initiative.html?key=" + key + "&state=open&area_id=",
				areaIds, showAll, progress);
		Vector<Initiative> newSonderThemen = fetch(apiPath + "initiative.html?key=" + key + "&issue_id=", themeIds,
				true, progress);
		if (!themesonly)
			initiativen = newInitiativen;
		sonderThemen = newSonderThemen;
	}

	/**
	 * The initiatives of each id, asked for as query + id; the progress bar steps once an id.
	 */
	static Vector<Initiative> fetch(String query, String[] ids, boolean all, JProgressBar progress)
			throws IOException
	{
		Vector<Initiative> inis = new Vector<Initiative>();
		for (String id : ids)
		{
			if (id.trim().length() > 0)
				parseInitiatives(new URL(query + id.trim()), inis, all, new HashMap<Integer, String>());
			progress.setValue(progress.getValue() + 1);
		}
		return inis;
	}

	/**
	 * Reads one answer of the API and appends its initiatives to inis: all of them, or only the
	 * first initiative of each issue. Records the name of each area in areaNames.
	 */
	public static void parseInitiatives(URL url, Vector<Initiative> inis, boolean all,
			HashMap<Integer, String> areaNames) throws IOException
	{
		InputStream in = url.openStream();
		try
		{
			NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
					.getElementsByTagName("initiative");
			for (int i = 0; i < list.getLength(); i++)
			{
				Element e = (Element) list.item(i);
				Initiative ini = new Initiative();
				ini.issue_id = Integer.parseInt(text(e, "issue_id"));
				if (!all && containsIssue(inis, ini.issue_id))
					continue;
				ini.id = Integer.parseInt(text(e, "id"));
				ini.name = text(e, "name");
				ini.state = text(e, "issue_state");
				ini.supporter_count = number(e, "supporter_count");
				ini.positive_votes = number(e, "positive_votes");
				ini.negative_voters = number(e, "negative_votes");
				ini.issue_voter_count = number(e, "issue_voter_count");
				ini.rank = number(e, "rank");
				ini.area_id = Integer.parseInt(text(e, "area_id"));
				areaNames.put(ini.area_id, text(e, "area_name"));
				ini.created = Initiative.parseDate(text(e, "created"));
				ini.issue_created = Initiative.parseDate(text(e, "issue_created"));
				ini.issue_accepted = Initiative.parseDate(text(e, "issue_accepted"));
				ini.issue_half_frozen = Initiative.parseDate(text(e, "issue_half_frozen"));
				ini.issue_fully_frozen = Initiative.parseDate(text(e, "issue_fully_frozen"));
				ini.issue_closed = Initiative.parseDate(text(e, "issue_closed"));
				ini.admission_time = Initiative.parseInterval(text(e, "issue_admission_time"));
				ini.discussion_time = Initiative.parseInterval(text(e, "issue_discussion_time"));
				ini.verification_time = Initiative.parseInterval(text(e, "issue_verification_time"));
				ini.voting_time = Initiative.parseInterval(text(e, "issue_voting_time"));
				inis.add(ini);
			}
		} catch (ParserConfigurationException | SAXException | ParseException ex)
		{
			throw new IOException(ex);
		} finally
		{
			in.close();
		}
	}

	static boolean containsIssue(Vector<Initiative> inis, int issueId)
	{
		for (Initiative ini : inis)
		{
			if (ini.issue_id == issueId)
				return true;
		}
		return false;
	}

	static String text(Element e, String tag)
	{
		NodeList list = e.getElementsByTagName(tag);
		return list.getLength() == 0 ? "" : list.item(0).getTextContent().trim();
	}

	static int number(Element e, String tag)
	{
		String text = text(e, tag);
		return text.length() == 0 ? 0 : Integer.parseInt(text);
	}
}
