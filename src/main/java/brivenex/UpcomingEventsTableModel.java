/*
 * Acts as both the table model and the cell renderer for a list of initiatives, with one row per
 * entry of inis.initiativen, and computes every cell on demand from that list. The renderer maps a
 * view row to a model row through the table's row sorter, builds an HTML tooltip from other
 * columns and colours the countdown column by how little time remains. Columns 4 and 6 are the
 * only editable ones, and edits to them are written into lqfbproperties; column 6 edits also
 * refresh themenTextfeld.
 */
package brivenex;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

public class UpcomingEventsTableModel extends DefaultTableCellRenderer implements TableModel
{

	/**
	 * Row source: the row index in every model method is an index into inis.initiativen.
	 */
	Initiativen inis;
	LQFBProperties lqfbproperties;
	AlarmScheduler alarmScheduler;
	/**
	 * Shows the comma-separated theme list again after each column 6 edit.
	 */
	JTextArea themenTextfeld;

	public UpcomingEventsTableModel(Initiativen inis, LQFBProperties lqfbproperties, AlarmScheduler alarmScheduler, JTextArea themenTextfeld)
	{
		super();
		this.themenTextfeld = themenTextfeld;
		this.inis = inis;
		this.lqfbproperties = lqfbproperties;
		this.alarmScheduler = alarmScheduler;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column)
	{
		Component retval = super.getTableCellRendererComponent(table, value, isSelected,
				hasFocus, row, column);
		if (row<0)
			return retval;
		// Sorting can reorder the view, so the view row is converted before it indexes the list;
		// the table must have a row sorter installed, or this call fails.
		int myrow = table.getRowSorter().convertRowIndexToModel(row);
		Initiative myini = inis.initiativen.get(myrow);
		((JLabel) retval).setToolTipText("<html><b>Thema:</b> "+getValueAt(myrow, 3) + "<br>"+ getValueAt(myrow, 1) + "<br><b>Unterst\u00fctzer:</b>" + myini.supporter_count +"<br>"+ getValueAt(myrow, 2) .toString()+"</html>");
		// Selected cells keep the selection colours, so the white reset below is skipped.
		if (isSelected)
		{
			return retval;
		}
		// The renderer component is reused for every cell, so a colour set for one cell must be
		// reset here before the next.
		retval.setBackground(Color.white);
		// Later matches override earlier ones, so the colour escalates: "   0d 05h…" matches the
		// first two tests and turns orange, and "   0d 00h…" turns red. Days are padded with
		// spaces, so "  10d" never matches " 0d ".
		if (column == 0 && ((String) getValueAt(myrow, 0)).contains(" 0d "))
			retval.setBackground(Color.yellow);
		if (column == 0 && ((String) getValueAt(myrow, 0)).contains(" 0d 0"))
			retval.setBackground(Color.orange);
		if (column == 0 && ((String) getValueAt(myrow, 0)).contains(" 0d 00h"))
			retval.setBackground(Color.red);
		return retval;
	}

	@Override
	public int getRowCount()
	{
		return inis.initiativen.size();
	}

	@Override
	public int getColumnCount()
	{
		// Column indices 0 to 6 are matched one by one in getColumnName, getColumnClass,
		// getValueAt and setValueAt.
		return 7;
	}

	@Override
	public String getColumnName(int columnIndex)
	{
		if (columnIndex == 0)
			return "Verbleibende Zeit";
		if (columnIndex == 1)
			return "Vorgang";
		if (columnIndex == 2)
			return "Name d. 1. Initiative";
		if (columnIndex == 3)
			return "Themen ID";
		if (columnIndex == 4)
			return "LeseZ";
		if (columnIndex == 5)
			return "Alarm";
		if (columnIndex == 6)
			return "Detail";
		return "";
	}

	@Override
	public Class<?> getColumnClass(int columnIndex)
	{
		if (columnIndex == 3)
			return Integer.class;
		// JTable's default renderer and editor show Boolean columns as checkboxes.
		if (columnIndex == 4 || columnIndex == 6)
			return Boolean.class;
		if (columnIndex == 5)
			return Integer.class;
		return String.class;
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		if (columnIndex == 4)
			return true;
		if (columnIndex == 6)
			return true;
		return false;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		Initiative ini = inis.initiativen.get(rowIndex);
		if (columnIndex == 0)
		{
			// Splits the time left into whole units. For example, 90,061,000 ms gives 1 day, 1
			// hour, 1 minute and 1 second, so the cell reads "   1d 01h 01m 01s ".
			long millis = ini.getDateForNextEvent().getTime() - System.currentTimeMillis();
			int days = (int) (millis / (1000 * 60 * 60 * 24));
			int hours = (int) ((millis - days * 1000L * 60L * 60L * 24L) / (1000 * 60 * 60));
			int minutes = (int) ((millis - days * 1000L * 60L * 60L * 24L - hours * 1000L * 60L * 60L) / (1000 * 60));
			int seconds = (int) ((millis - days * 1000L * 60L * 60L * 24L - hours * 1000L * 60L * 60L - minutes * 1000L * 60L) / (1000));
			// Once the event time has passed, the remainders are negative and are clamped to zero;
			// days is not clamped.
			if (hours < 0)
			{
				hours = 0;
			}
			if (minutes < 0)
			{
				minutes = 0;
			}
			if (seconds < 0)
			{
				seconds = 0;
			}
			String hoursstr;
			if (hours > 9)
			{
				hoursstr = "" + hours;
			} else
			{
				hoursstr = "0" + hours;
			}
			String minutesstr;
			if (minutes > 9)
			{
				minutesstr = "" + minutes;
			} else
			{
				minutesstr = "0" + minutes;
			}
			String secondsstr;
			if (seconds > 9)
			{
				secondsstr = "" + seconds;
			} else
			{
				secondsstr = "0" + seconds;
			}
			String daysstring = "" + days;
			// Pads days to four characters so the column lines up; the renderer's " 0d " test
			// relies on that leading space.
			while (daysstring.length() < 4)
			{
				daysstring = " " + daysstring;
			}

			return daysstring + "d " + hoursstr + "h " + minutesstr + "m " + secondsstr + "s ";
		}
		if (columnIndex == 1)
		{
			return ini.nextEvent();
		}
		if (columnIndex == 2)
		{
			return ini.name;
		}
		if (columnIndex == 3)
		{
			return ini.issue_id;
		}
		if (columnIndex == 4)
		{
			// The read flag is looked up with both the issue id and the time of the next event.
			return lqfbproperties.getThemenGelesen(ini.issue_id,
					ini.getDateForNextEvent().getTime());
		}
		if (columnIndex == 5)
		{
			return alarmScheduler.getNumberOfTweetsForIni(ini);
		}

		if (columnIndex == 6)
		{
			return lqfbproperties.isThema(ini.issue_id +"");
		}

		return null;
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex)
	{
		// setting values should have no effect for most of the columns here
		Initiative myini = inis.initiativen.get(rowIndex);
		if (columnIndex == 4)
			this.lqfbproperties.setThemenGelesen((Boolean) aValue, myini.issue_id, myini
					.getDateForNextEvent().getTime());
		if (columnIndex == 6)
		{
			// A true value appends the issue id to the theme list, with no leading comma when the
			// list is empty. A false value removes it from the list.
			boolean dowatch = (Boolean) aValue;
			if (dowatch)
			{
				if (lqfbproperties.getThemes().length() > 0)
				{
					lqfbproperties.setThemes(lqfbproperties.getThemes() + "," + myini.issue_id);
				} else
				{
					lqfbproperties.setThemes(myini.issue_id + "");
				}
			} else
			{
				lqfbproperties.removeThema(myini.issue_id + "");
			}
			themenTextfeld.setText(this.lqfbproperties.getThemes());
		}
	}

	/**
	 * Listeners are not stored, so this model never sends table model events.
	 */
	public void addTableModelListener(TableModelListener l)
	{
		return;
	}

	public void removeTableModelListener(TableModelListener l)
	{
		return;
	}

}
