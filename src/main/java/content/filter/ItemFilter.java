/*
 * Contract for testing a NetworkIssueContent for acceptance or rejection, and for observing a
 * FilterGroup as a DataFlow.
 */
package content.filter;

import filters.FilterGroup;
import issues.NetworkIssueContent;
import stream.DataFlow;

public interface ItemFilter {

    boolean accepts(NetworkIssueContent evaluator);

    boolean rejects(NetworkIssueContent evaluator);

    DataFlow observe(FilterGroup group);

}
