// Stand-in for the maker's shared framework (ci.gouv.dgbf.extension), which can't be had here: the
// service injects it and calls none of its members.
package ci.gouv.dgbf.extension.core;

import jakarta.enterprise.context.ApplicationScoped;

@ApplicationScoped
public class ConfigurationHelper {

}
