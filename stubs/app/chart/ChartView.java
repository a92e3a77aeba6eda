package app.chart;

import com.codename1.charts.ChartComponent;
import com.codename1.charts.models.XYMultipleSeriesDataset;
import com.codename1.charts.models.XYSeries;
import com.codename1.charts.renderers.XYMultipleSeriesRenderer;
import com.codename1.charts.renderers.XYSeriesRenderer;
import com.codename1.charts.views.LineChart;
import com.codename1.charts.views.PointStyle;
import com.codename1.ui.Component;

/** The app's own history chart (no CN1 class): a com.codename1.charts line chart of values named by labels. */
public class ChartView {
    private final String title;
    private final double[] values;
    private final String[] labels;

    /** A chart of the values, values[i] labelled labels[i]. */
    public ChartView(String title, double[] values, String[] labels) {
        this.title = title;
        this.values = values;
        this.labels = labels;
    }

    /** The chart as a component to add to a form. */
    public Component createComponent() {
        XYSeries series = new XYSeries(title);
        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
        for (int i = 0; i < values.length; i++) {
            series.add(i, values[i]);
            renderer.addXTextLabel(i, labels[i]);
        }
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        dataset.addSeries(series);

        XYSeriesRenderer line = new XYSeriesRenderer();
        line.setPointStyle(PointStyle.CIRCLE);
        line.setFillPoints(true);
        renderer.addSeriesRenderer(line);
        renderer.setChartTitle(title);
        // Only the text labels name the X axis, not the point numbers.
        renderer.setXLabels(0);
        renderer.setShowLegend(false);
        return new ChartComponent(new LineChart(dataset, renderer));
    }
}
