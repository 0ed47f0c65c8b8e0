-- Tables of the stand-ins in stubs/ (system, basedata and sign-in services).
SELECT 1;
