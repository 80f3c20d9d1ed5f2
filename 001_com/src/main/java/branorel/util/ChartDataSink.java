package branorel.util;

import java.util.Vector;

/**
 *
 * This class defines the interface for a simple chart.
 */
public interface ChartDataSink {

	/**
	 * Receives chart content: paired labels and values, markers, title, labels, name.
	 */
	void setData(Vector labels, Vector values);

	void addMarker(ChartMarker mark);

	void setTitle( String title );

	void setLabels( Vector labels );

	void setName( String name );

}
