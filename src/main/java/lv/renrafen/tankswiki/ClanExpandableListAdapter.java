/*
 * Backs an expandable list with one group per entry of the ClanDataSections string array and a
 * list of ready-made child views per group. Callers fill groups through AddChild, and ClearData
 * empties every group but keeps the group count. Both tell the list to redraw. getChildView
 * returns each child exactly as it was added and ignores convertView, so a row keeps its own
 * layout and listeners.
 */
package lv.renrafen.tankswiki;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The clan info groups, titled by the array ClanDataSections; each group shows, in order, the views
 * given to AddChild as they are, so a row keeps its own click listener.
 */
public class ClanExpandableListAdapter extends BaseExpandableListAdapter
{
	private Context context;
	private String[] groups;
	/**
	 * One inner list per group, created in the constructor in the same order as groups, so one
	 * index picks both a title and its rows.
	 */
	private ArrayList<ArrayList<View>> children = new ArrayList<ArrayList<View>>();

	public ClanExpandableListAdapter(Context context)
	{
		this.context = context;
		groups = context.getResources().getStringArray(R.array.ClanDataSections);
		for (int i = 0; i < groups.length; i++)
			children.add(new ArrayList<View>());
	}

	/**
	 * A group index outside the array makes children.get throw IndexOutOfBoundsException.
	 */
	public void AddChild(int group, View child)
	{
		children.get(group).add(child);
		notifyDataSetChanged();
	}

	public void ClearData()
	{
		for (ArrayList<View> c : children)
			c.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() { return groups.length; }

	@Override
	public int getChildrenCount(int groupPosition) { return children.get(groupPosition).size(); }

	@Override
	public Object getGroup(int groupPosition) { return groups[groupPosition]; }

	@Override
	public Object getChild(int groupPosition, int childPosition) { return children.get(groupPosition).get(childPosition); }

	@Override
	public long getGroupId(int groupPosition) { return groupPosition; }

	/**
	 * Child ids are only positions within a group, which is why hasStableIds returns false.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) { return childPosition; }

	@Override
	public boolean hasStableIds() { return false; }

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		// Reuses convertView only when it is a TextView, so a recycled view of another type is
		// never cast.
		TextView title = convertView instanceof TextView ? (TextView)convertView : new TextView(context);
		// Room on the left for the group indicator.
		title.setPadding(48, 12, 0, 12);
		title.setText(groups[groupPosition]);
		return title;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		return children.get(groupPosition).get(childPosition);
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) { return true; }
}
