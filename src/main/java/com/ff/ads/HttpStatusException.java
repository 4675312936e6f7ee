package com.ff.ads;

import java.io.IOException;

/**
 * Represents an error that occurred in a http request.
 *
 */
public final class HttpStatusException extends IOException
{
    /**
     * Constant used when the status code of this request is unknown.
     */
    public static final int UNKNOWN = -1;

    /**
     * <i>serialVersionUID</i>.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The status code of the exception.
     */
    private final int statusCode;

    /**
     * Constructor that takes the <code>statusCode</code>.
     *
     * @param statusCode The status code of the exception
     */
    public HttpStatusException(final int statusCode)
    {
        this("Http request failed with status code: " + statusCode, statusCode);
    }

    /**
     * Gets the status code of the exception.
     *
     * @return The status code of the exception
     */
    public int getStatusCode()
    {
        return statusCode;
    }

    /**
     * @param message Exception message.
     */
    public HttpStatusException(final String message)
    {
        this(message, UNKNOWN);
    }

    /**
     * @param message    Exception message.
     * @param statusCode The status code of the exception
     */
    public HttpStatusException(final String message, final int statusCode)
    {
        this(message, statusCode, null);
    }

    /**
     * @param message    Exception message.
     * @param statusCode The status code of the exception
     * @param cause      Base exception.
     */
    public HttpStatusException(final String message, final int statusCode, final Throwable cause)
    {
        super(message, cause);
        this.statusCode = statusCode;
    }
}
