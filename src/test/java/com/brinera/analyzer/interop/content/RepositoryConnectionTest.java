package com.brinera.analyzer.interop.content;

import com.brinera.analyzer.utils.exception.interop.InteropException;

import org.junit.Test;

public class RepositoryConnectionTest
{
    @Test(expected = InteropException.class)
    public void connectionWithoutCredentialsSignsInAsNoBuiltInAccount() throws Exception
    {
        new RepositoryConnection();
    }
}
