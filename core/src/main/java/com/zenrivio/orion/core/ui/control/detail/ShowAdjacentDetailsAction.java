package com.zenrivio.orion.core.ui.control.detail;

import com.zenrivio.orion.core.servlet.Response;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Maps a shift from one UID to an adjacent one
 * <p>
 * When a generic request maps to an instance of this class, its <code>execute()</code>
 * method will determine the adjacent UID (according to the indicated shift) within
 * the associated pagination datasource. The instance may be
 * configured to map to the next or previous UID according to the <code>
 * {@link #setShowNext(boolean)}</code> method.
 */
public class ShowAdjacentDetailsAction extends AbstractRegisteredTypeDetailAction {

    public Response execute(HttpServletRequest request, HttpServletResponse response) {
        // The state is resolved first so that its current index is the request's index before the
        // neighbour is computed.
        String adjUid = resolveDetailState(request).getAdjecentUid(isShowNext());
        int adjIndex = getIndex();
        // If there is no adjacent UID, go back to the current UID
        if (adjUid == null) {
            adjUid = getUid();
        }
        // If there is an adjacent UID, fill in the correct index
        else {
            // Moves the index in step with the UID, for example from 3 to 4 for next, so the
            // following shift starts from the right row.
            adjIndex += isShowNext() ? 1 : -1;
        }
        request.setAttribute(UID, adjUid);
        // Passed as request attributes rather than parameters to the forwarded details action.
        request.setAttribute(INDEX, adjIndex);

        // Return to the details action with updated parameters
        return REGISTERED_TYPE_DETAILS;
    }

    /**
     * @see #isShowNext()
     */
    public void setShowNext(boolean showNext) {
        this.showNext = showNext;
    }

    /**
     * This property indicates whether the next or previous adjacent UID
     * is to be returned. The default is <code>true</code>.
     */
    public boolean isShowNext() {
        return showNext;
    }

    /** property <code>showNext</code>, read/write by {@link #isShowNext()} and {@link #setShowNext(boolean)} */
    private boolean showNext = true;
}
