-- Reports and library: admissions, transfer certificates, change requests and the library catalogue.
-- Dates are kept relative to the day the server starts, so the period figures do not depend on the day.

-- Admission period types offered by the New Admission screen; DayTypeId is the number of days looked back.
CREATE TABLE admission_period(ClientId VARCHAR, DayTypeId VARCHAR, DayType VARCHAR);
INSERT INTO admission_period VALUES ('4', '0', 'Today'), ('4', '7', 'Last 7 Days'), ('4', '30', 'Last 30 Days'),
 ('4', '365', 'Last 365 Days');

CREATE TABLE admission(ClientId VARCHAR, AdmissionNo VARCHAR, Name VARCHAR, ClassId VARCHAR, AdmissionDate DATE);
INSERT INTO admission VALUES
 ('4', 'ADM2001', 'Tara Menon', '1', CURRENT_DATE),
 ('4', 'ADM2002', 'Yash Gupta', '1', DATEADD('DAY', -3, CURRENT_DATE)),
 ('4', 'ADM2003', 'Nikhil Rao', '2', DATEADD('DAY', -5, CURRENT_DATE)),
 ('4', 'ADM2004', 'Sara Khan', '1', DATEADD('DAY', -20, CURRENT_DATE)),
 ('4', 'ADM2005', 'Dev Malik', '3', DATEADD('DAY', -25, CURRENT_DATE)),
 ('4', 'ADM2006', 'Riya Sen', '2', DATEADD('DAY', -60, CURRENT_DATE)),
 ('4', 'ADM2007', 'Om Pillai', '3', DATEADD('DAY', -200, CURRENT_DATE));

CREATE TABLE tc_issued(ClientId VARCHAR, TCNo VARCHAR, Name VARCHAR, ClassId VARCHAR, IssueDate DATE);
INSERT INTO tc_issued VALUES
 ('4', 'TC101', 'Kiran Bose', '1', CURRENT_DATE),
 ('4', 'TC102', 'Anu Thomas', '2', DATEADD('DAY', -2, CURRENT_DATE)),
 ('4', 'TC103', 'Raj Patel', '1', DATEADD('DAY', -5, CURRENT_DATE)),
 ('4', 'TC104', 'Meera Nair', '3', DATEADD('DAY', -12, CURRENT_DATE)),
 ('4', 'TC105', 'Sunil Roy', '2', DATEADD('DAY', -25, CURRENT_DATE)),
 ('4', 'TC106', 'Farah Ali', '3', DATEADD('DAY', -45, CURRENT_DATE));

-- PriorityOrder sorts the priorities (High first).
CREATE TABLE change_request(ClientId VARCHAR, RequestNo VARCHAR, Subject VARCHAR, Priority VARCHAR, PriorityOrder INT,
  RequestDate DATE);
INSERT INTO change_request VALUES
 ('4', 'CR01', 'Fee receipt reprint', 'High', 1, CURRENT_DATE),
 ('4', 'CR02', 'Timetable colour', 'Medium', 2, CURRENT_DATE),
 ('4', 'CR03', 'Attendance report column', 'High', 1, DATEADD('DAY', -10, CURRENT_DATE)),
 ('4', 'CR04', 'Login page logo', 'Low', 3, DATEADD('DAY', -20, CURRENT_DATE)),
 ('4', 'CR05', 'SMS template text', 'Medium', 2, DATEADD('DAY', -45, CURRENT_DATE)),
 ('4', 'CR06', 'Marks entry lock', 'High', 1, DATEADD('DAY', -60, CURRENT_DATE)),
 ('4', 'CR07', 'Bus route names', 'Low', 3, DATEADD('DAY', -100, CURRENT_DATE));

-- Library: search criteria name the book column they search.
CREATE TABLE library_criteria(ClientId VARCHAR, CriteriaId VARCHAR, CriteriaName VARCHAR, Field VARCHAR);
INSERT INTO library_criteria VALUES ('4', '1', 'Title', 'BookTitle'), ('4', '2', 'Author', 'AuthorName'),
 ('4', '3', 'Publisher', 'PublisherName'), ('4', '4', 'Accession No.', 'AccessionNo');

CREATE TABLE library_book(ClientId VARCHAR, AccessionNo VARCHAR, BookTitle VARCHAR, AuthorName VARCHAR, PublisherName VARCHAR);
INSERT INTO library_book VALUES
 ('4', 'L0001', 'The Jungle Book', 'Rudyard Kipling', 'Macmillan'),
 ('4', 'L0002', 'The Hobbit', 'J. R. R. Tolkien', 'HarperCollins'),
 ('4', 'L0003', 'Through the Looking-Glass', 'Lewis Carroll', 'Macmillan'),
 ('4', 'L0004', 'Around the World in Eighty Days', 'Jules Verne', 'Penguin'),
 ('4', 'L0005', 'The Secret Garden', 'Frances Hodgson Burnett', 'Penguin'),
 ('4', 'L0006', 'The Wind in the Willows', 'Kenneth Grahame', 'Methuen'),
 ('4', 'L0007', 'The Little Prince', 'Antoine de Saint-Exupery', 'Harcourt'),
 ('4', 'L0008', 'The Adventures of Tom Sawyer', 'Mark Twain', 'Penguin'),
 ('4', 'L0009', 'The Call of the Wild', 'Jack London', 'Macmillan'),
 ('4', 'L0010', 'The Railway Children', 'E. Nesbit', 'Puffin'),
 ('4', 'L0011', 'The Time Machine', 'H. G. Wells', 'Heinemann'),
 ('4', 'L0012', 'Mathematics for Class V', 'R. S. Aggarwal', 'Bharati Bhawan'),
 ('4', 'L0013', 'Treasure Island', 'Robert Louis Stevenson', 'Cassell'),
 ('4', 'L0014', 'Alice in Wonderland', 'Lewis Carroll', 'Macmillan'),
 ('4', 'L0015', 'Concepts of Physics', 'H. C. Verma', 'Bharati Bhawan');

-- Loans: a book with a loan not yet returned is "Issued", otherwise "Available".
CREATE TABLE library_issue(ClientId VARCHAR, AccessionNo VARCHAR, CommMemId VARCHAR, IssueDate DATE, ReturnDate DATE);
INSERT INTO library_issue VALUES
 ('4', 'L0002', 'S003', DATEADD('DAY', -4, CURRENT_DATE), NULL),
 ('4', 'L0009', 'S001', DATEADD('DAY', -30, CURRENT_DATE), DATEADD('DAY', -16, CURRENT_DATE));
