// Stand-in for the maker's shared framework (ci.gouv.dgbf.extension), which can't be had here: the
// base of the REST beans.
package ci.gouv.dgbf.extension.server.service.impl;

public abstract class AbstractServiceImpl {

}
