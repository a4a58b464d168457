package Bridedex.Baseline;

import org.eclipse.swt.widgets.Shell;

/**
 * Entry points of the baseline feature.
 */
public interface IBaseline {

	public boolean Init(Shell parent);
	public void Chkbaseline(String baselineName, String keyword);
	public void ManageBaseline();
	public void ManageEntity();

}
