-- Messages: SMS, news and urgent info, notices/circulars and alerts, with each member's read marks.

-- One row per SMS delivered to a mobile number; RollNo names the student it concerns ('' for a general SMS).
CREATE TABLE sms(Smsid INT AUTO_INCREMENT PRIMARY KEY, ClientId VARCHAR, Mobile VARCHAR, RollNo VARCHAR, Sms VARCHAR,
  SentAt TIMESTAMP, ReadStatus VARCHAR);
INSERT INTO sms(ClientId, Mobile, RollNo, Sms, SentAt, ReadStatus)
  SELECT ClientId, Mobile, '', 'The school reopens after the winter break on Monday.', DATEADD(DAY, -6, LOCALTIMESTAMP), 'Read' FROM member;
INSERT INTO sms(ClientId, Mobile, RollNo, Sms, SentAt, ReadStatus)
  SELECT ClientId, Mobile, '', 'Annual Day rehearsals start tomorrow at 8:00 am.', DATEADD(HOUR, -20, LOCALTIMESTAMP), 'UnRead' FROM member;
INSERT INTO sms(ClientId, Mobile, RollNo, Sms, SentAt, ReadStatus)
  SELECT '4', s.Mobile, s.RollNo, 'Dear Parent, ' || s.Name || ' was absent today.', DATEADD(HOUR, -3, LOCALTIMESTAMP), 'UnRead'
  FROM student s;

-- News of the school; Urgent rows are the Urgent Info list. news_read holds who has opened which item.
CREATE TABLE news(NewsId INT PRIMARY KEY, ClientId VARCHAR, Subject VARCHAR, NewsDate DATE, URL VARCHAR, FileType VARCHAR,
  FilePath VARCHAR, Urgent BOOLEAN);
INSERT INTO news VALUES
 (1, '4', 'Sports Day results', DATEADD(DAY, -9, CURRENT_DATE), 'https://gvs.example/news/sports-day.html', '', '', FALSE),
 (2, '4', 'Science exhibition winners', DATEADD(DAY, -4, CURRENT_DATE), '', 'pdf', 'https://gvs.example/news/science-exhibition.pdf', FALSE),
 (3, '4', '"Green Campus" drive', DATEADD(DAY, -1, CURRENT_DATE), 'https://gvs.example/news/green-campus.html', '', '', FALSE),
 (4, '4', 'School closed tomorrow: heavy rain', DATEADD(DAY, -2, CURRENT_DATE), 'https://gvs.example/urgent/rain.html', '', '', TRUE),
 (5, '4', 'Revised bus timings', CURRENT_DATE, '', 'docx', 'https://gvs.example/urgent/bus-timings.docx', TRUE);
CREATE TABLE news_read(ClientId VARCHAR, MemberId VARCHAR, NewsId INT, PRIMARY KEY (ClientId, MemberId, NewsId));
-- Every member has read the oldest news item of each list.
INSERT INTO news_read SELECT m.ClientId, m.CommMemId, n.NewsId FROM member m JOIN news n ON n.ClientId = m.ClientId
  WHERE n.NewsDate = (SELECT MIN(o.NewsDate) FROM news o WHERE o.ClientId = n.ClientId AND o.Urgent = n.Urgent);

-- Notices and circulars; Audience is 'All', 'Staff' or the ClassId of the students it is for.
CREATE TABLE notice(MessageId INT PRIMARY KEY, ClientId VARCHAR, Subject VARCHAR, CreatedOn DATE, FileUrl VARCHAR, Audience VARCHAR);
INSERT INTO notice VALUES
 (1, '4', 'Holiday list 2026-2027', DATEADD(DAY, -20, CURRENT_DATE), 'https://gvs.example/notices/holidays.pdf', 'All'),
 (2, '4', 'Fee schedule for the second term', DATEADD(DAY, -5, CURRENT_DATE), 'https://gvs.example/notices/fees.pdf', 'All'),
 (3, '4', 'V-A field trip consent form', DATEADD(DAY, -2, CURRENT_DATE), 'https://gvs.example/notices/v-a-trip.pdf', '1'),
 (4, '4', 'VI-B parent-teacher meeting', DATEADD(DAY, -3, CURRENT_DATE), 'https://gvs.example/notices/vi-b-ptm.pdf', '2'),
 (5, '4', 'XI-A practical exam dates', DATEADD(DAY, -1, CURRENT_DATE), 'https://gvs.example/notices/xi-a-practicals.pdf', '3'),
 (6, '4', 'Staff meeting agenda', DATEADD(DAY, -1, CURRENT_DATE), 'https://gvs.example/notices/staff-meeting.pdf', 'Staff');
CREATE TABLE notice_read(ClientId VARCHAR, MemberId VARCHAR, MessageId INT, PRIMARY KEY (ClientId, MemberId, MessageId));
-- The holiday list has been opened by every member (students by their student code).
INSERT INTO notice_read SELECT ClientId, CommMemId, 1 FROM member WHERE MemType IN ('Admin', 'Faculty', 'Staff');
INSERT INTO notice_read SELECT '4', StudentCode, 1 FROM student;

-- Alerts per member (by user id), newest first, served in pages.
CREATE TABLE alert(Smsid INT AUTO_INCREMENT PRIMARY KEY, ClientId VARCHAR, UserId VARCHAR, Sms VARCHAR, Name VARCHAR,
  SentAt TIMESTAMP, ReadStatus VARCHAR);
INSERT INTO alert(ClientId, UserId, Sms, Name, SentAt, ReadStatus)
  SELECT m.ClientId, m.UserId, a.Sms, 'Asha Rao', DATEADD(HOUR, -a.h, LOCALTIMESTAMP), CASE WHEN a.h BETWEEN 50 AND 100 THEN 'Read' ELSE 'UnRead' END
  FROM member m CROSS JOIN (VALUES
    ('Fire drill at 11:00 am today.', 2), ('Library books are due this Friday.', 8), ('Canteen closed for maintenance tomorrow.', 30),
    ('Winter uniform from Monday.', 54), ('Vaccination camp on Saturday.', 80), ('Photo day next week.', 130),
    ('Lost and found items on display at reception.', 200)) AS a(Sms, h);
