/*
 * Serves the news table straight from inis.sonderThemen, reading the list on every call, so the
 * rows follow whatever list the shared Initiativen holds at that moment. It keeps no listeners,
 * and every cell is read-only.
 */
package brivenex;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

/**
 * The news table: the initiatives of the watched themes, in the order of inis.sonderThemen.
 */
public class NewsTableModel extends DefaultTableCellRenderer implements TableModel
{

	Initiativen inis;

	public NewsTableModel(Initiativen inis, LQFBProperties lqfbproperties)
	{
		super();
		this.inis = inis;
	}

	@Override
	public int getRowCount()
	{
		// Reads the field each time, since update replaces the list rather than changing it.
		return inis.sonderThemen.size();
	}

	@Override
	public int getColumnCount()
	{
		return 5;
	}

	@Override
	public String getColumnName(int columnIndex)
	{
		if (columnIndex == 0)
			return "Uhrzeit";
		if (columnIndex == 1)
			return "Vorgang";
		if (columnIndex == 2)
			return "Initiative";
		if (columnIndex == 3)
			return "Initiative ID";
		if (columnIndex == 4)
			return "Status";
		return "";
	}

	@Override
	public Class<?> getColumnClass(int columnIndex)
	{
		// Only the id column is an Integer, so a sorter compares it as a number; the time column
		// is text in yyyy-MM-dd HH:mm, which sorts in time order as text.
		if (columnIndex == 3)
			return Integer.class;
		return String.class;
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		return false;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		Initiative ini = inis.sonderThemen.get(rowIndex);
		if (columnIndex == 0)
		{
			// The time of the next event, or of the closing once there is none.
			Date date = ini.getDateForNextEvent();
			if (date == null)
				date = ini.issue_closed;
			// The cell is empty when the issue has neither a next event nor a closing time.
			return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
		}
		if (columnIndex == 1)
			return ini.nextEvent();
		if (columnIndex == 2)
			return ini.name;
		if (columnIndex == 3)
			return ini.id;
		if (columnIndex == 4)
			return ini.state;
		return null;
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex)
	{
	}

	public void addTableModelListener(TableModelListener l)
	{
	}

	public void removeTableModelListener(TableModelListener l)
	{
	}
}
